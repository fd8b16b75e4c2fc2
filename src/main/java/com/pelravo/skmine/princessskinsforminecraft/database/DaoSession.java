/*
 * Holds a single SkinDataDao built from a copy of the master's config, so each session keeps its
 * own identity scope.
 */
package com.pelravo.skmine.princessskinsforminecraft.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database session, in the form greenDAO's generator gives it.
 */
public class DaoSession extends AbstractDaoSession {

    private final SkinDataDao skinDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The clone keeps initIdentityScope from changing the master's shared config; if
        // SkinDataDao was never registered, get returns null and this line fails.
        DaoConfig skinDataDaoConfig = daoConfigMap.get(SkinDataDao.class).clone();
        skinDataDaoConfig.initIdentityScope(type);
        skinDataDao = new SkinDataDao(skinDataDaoConfig, this);
        registerDao(SkinData.class, skinDataDao);
    }

    public SkinDataDao getSkinDataDao() {
        return skinDataDao;
    }
}
