/*
 * Builds a greenDAO session over one database for the UserInfo and TestGreenDao entities. Each DAO
 * gets its own copy of its config with the requested identity scope. Each DAO is then registered
 * by entity class so that the session's generic methods can reach it.
 */
package com.common.xiaoguoguo.dao;

import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.test.TestGreenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig testGreenDaoDaoConfig;

    private final UserInfoDao userInfoDao;
    private final TestGreenDaoDao testGreenDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class, or get returns null and clone throws;
        // cloning keeps this session's identity scope out of the shared config.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        testGreenDaoDaoConfig = daoConfigMap.get(TestGreenDaoDao.class).clone();
        testGreenDaoDaoConfig.initIdentityScope(type);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        testGreenDaoDao = new TestGreenDaoDao(testGreenDaoDaoConfig, this);

        registerDao(UserInfo.class, userInfoDao);
        registerDao(TestGreenDao.class, testGreenDaoDao);
    }

    /**
     * Empties both identity scopes so that cached entities are no longer handed back.
     */
    public void clear() {
        userInfoDaoConfig.clearIdentityScope();
        testGreenDaoDaoConfig.clearIdentityScope();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public TestGreenDaoDao getTestGreenDaoDao() {
        return testGreenDaoDao;
    }

}
