/*
 * Maps TestGreenDao objects to a two-column table whose integer id SQLite assigns on insert.
 * Writes bind id and name into statement slots 1 and 2. Reads take the same columns from a cursor
 * starting at an offset, so the reader also works when these columns sit inside a wider joined
 * row. After an insert, greenDAO passes back the new row id, which is stored on the object.
 */
package com.common.xiaoguoguo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.xiaoguoguo.test.TestGreenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_GREEN_DAO" (greenDAO 3 generated form).
 */
public class TestGreenDaoDao extends AbstractDao<TestGreenDao, Long> {

    public static final String TABLENAME = "TEST_GREEN_DAO";

    /**
     * Properties of entity TestGreenDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, column _id; the ordinal matches the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public TestGreenDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_GREEN_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_GREEN_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestGreenDao entity) {
        // The statement is reused, so it is cleared first: a null field skips its bind and is then
        // written as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TestGreenDao entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id comes back as null rather than letting getLong turn NULL into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TestGreenDao readEntity(Cursor cursor, int offset) {
        TestGreenDao entity = new TestGreenDao();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TestGreenDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TestGreenDao entity, long rowId) {
        // Example: inserting an object with a null id leaves slot 1 unbound; if SQLite assigns row
        // 7, the object then reports id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TestGreenDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TestGreenDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
