/*
 * Keeps a static reference to itself and opens the local database once per process, exposing one
 * shared greenDAO session; getInstance() returns null until onCreate has run.
 */
package com.common.xiaoguoguo.components;

import android.app.Application;

import com.common.xiaoguoguo.dao.DaoMaster;
import com.common.xiaoguoguo.dao.DaoSession;

/**
 * Application singleton; owns the greenDAO session of the local database.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private DaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // With the dev helper, a schema version change drops and recreates every table.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "xiaoguoguo.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDefaultSession() {
        return daoSession;
    }
}
