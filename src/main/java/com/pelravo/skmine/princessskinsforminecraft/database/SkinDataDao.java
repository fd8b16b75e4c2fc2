/*
 * Maps SkinData to the SKIN_DATA table. Properties gives each field its column index and name, and
 * createTable builds the columns in that same order. bindValues writes an entity into statement
 * slots 1 to 10, and readEntity reads cursor columns offset to offset+9. These four must agree on
 * order, so a new column needs all of them changed together. Booleans are stored as INTEGER 0 or
 * 1, and the key is SQLite's row id.
 */
package com.pelravo.skmine.princessskinsforminecraft.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SKIN_DATA", in the form greenDAO's generator gives it.
 */
public class SkinDataDao extends AbstractDao<SkinData, Long> {

    public static final String TABLENAME = "SKIN_DATA";

    /**
     * Properties of entity SkinData. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0, stored in column _id; the true argument marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Likes = new Property(3, int.class, "likes", false, "LIKES");
        public final static Property Downloads = new Property(4, int.class, "downloads", false, "DOWNLOADS");
        public final static Property IsLike = new Property(5, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsDownload = new Property(6, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property ServerLike = new Property(7, boolean.class, "serverLike", false, "SERVER_LIKE");
        public final static Property ServerDownload = new Property(8, boolean.class, "serverDownload", false, "SERVER_DOWNLOAD");
        public final static Property ServerInstall = new Property(9, boolean.class, "serverInstall", false, "SERVER_INSTALL");
    }

    public SkinDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SKIN_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FILE_NAME\" TEXT," +
                "\"NAME\" TEXT," +
                "\"LIKES\" INTEGER NOT NULL ," +
                "\"DOWNLOADS\" INTEGER NOT NULL ," +
                "\"IS_LIKE\" INTEGER NOT NULL ," +
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," +
                "\"SERVER_LIKE\" INTEGER NOT NULL ," +
                "\"SERVER_DOWNLOAD\" INTEGER NOT NULL ," +
                "\"SERVER_INSTALL\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKIN_DATA\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SkinData entity) {
        // Needed because the statement is reused: a null id, file name or name left unbound is
        // then written as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getFileName() != null) {
            stmt.bindString(2, entity.getFileName());
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
        stmt.bindLong(4, entity.likes);
        stmt.bindLong(5, entity.downloads);
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsLike() ? 1L : 0L);
        stmt.bindLong(7, entity.isDownload ? 1L : 0L);
        stmt.bindLong(8, entity.getServerLike() ? 1L : 0L);
        stmt.bindLong(9, entity.getServerDownload() ? 1L : 0L);
        stmt.bindLong(10, entity.getServerInstall() ? 1L : 0L);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SkinData entity) {
        // Wraps the raw SQLite statement so that both bindValues forms share one mapping.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SkinData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query; each field sits at offset plus its Properties index.
        return new SkinData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getShort(offset + 5) != 0,
                cursor.getShort(offset + 6) != 0,
                cursor.getShort(offset + 7) != 0,
                cursor.getShort(offset + 8) != 0,
                cursor.getShort(offset + 9) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SkinData entity, int offset) {
        // Reads into a fresh object and copies every field over, so the passed entity keeps its
        // identity and is refreshed in place.
        SkinData read = readEntity(cursor, offset);
        entity.id = read.id;
        entity.fileName = read.fileName;
        entity.name = read.name;
        entity.likes = read.likes;
        entity.downloads = read.downloads;
        entity.isLike = read.isLike;
        entity.isDownload = read.isDownload;
        entity.serverLike = read.serverLike;
        entity.serverDownload = read.serverDownload;
        entity.serverInstall = read.serverInstall;
    }

    @Override
    protected final Long updateKeyAfterInsert(SkinData entity, long rowId) {
        // Stores the row id SQLite assigned back in the entity, so a later load or update by this
        // id finds the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SkinData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SkinData entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
