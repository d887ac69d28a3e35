package com.common.xiaoguoguo.test;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Trial greenDAO entity (table TEST_GREEN_DAO); not used by the app screens.
 */
@Entity
public class TestGreenDao {

    /**
     * A null id lets greenDAO assign the next row id on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
