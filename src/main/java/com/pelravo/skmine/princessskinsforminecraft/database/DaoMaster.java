/*
 * Ties the skin database to greenDAO. The constructor registers SkinDataDao's config under schema
 * version 1, and newSession hands that config to a DaoSession. OpenHelper creates the SKIN_DATA
 * table when the database file is first made.
 */
package com.pelravo.skmine.princessskinsforminecraft.database;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the skin database (schema version 1), in the form greenDAO's generator gives it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SkinDataDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, each loaded row maps to a single SkinData
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables of a new database.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE, since onCreate runs only for a database that has
            // just been created.
            SkinDataDao.createTable(db, false);
        }
    }
}
