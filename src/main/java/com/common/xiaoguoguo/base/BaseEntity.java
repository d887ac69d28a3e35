package com.common.xiaoguoguo.base;

import java.io.Serializable;

/**
 * Bean 基类，实例化实体 类，已实现 Serializable 接口，所以不需要再实现
 *
 */
public class BaseEntity implements Serializable {
    /**
     * Fixed at 1 so serialized subclasses stay compatible as long as field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一标识-主键
     */
    protected int _id;
}
