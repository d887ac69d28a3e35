/*
 * Maps the cached user record to the USER_INFO table, keyed by the text column SID, which the
 * caller supplies rather than SQLite. All 32 columns are written and read in one fixed order:
 * Properties ordinal n is column n in the CREATE statement, statement slot n+1 in bindValues and
 * cursor position offset+n in readEntity. Text fields left null are written as SQL NULL, while the
 * two integer ids are always bound and are NOT NULL in the table. Adding or moving a column means
 * changing all four lists together.
 */
package com.common.xiaoguoguo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.xiaoguoguo.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO" (greenDAO 3 generated form), primary key SID.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Must equal the name used in createTable and dropTable, which both hard-code USER_INFO.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key (fourth argument true) on column SID, the only text column
         * that may not be null.
         */
        public final static Property Sid = new Property(0, String.class, "sid", true, "SID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        /**
         * Like every text property here it is nullable; its column has no NOT NULL constraint.
         */
        public final static Property UserPassword = new Property(2, String.class, "userPassword", false, "USER_PASSWORD");
        public final static Property RegisterTime = new Property(3, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
        public final static Property RealName = new Property(5, String.class, "realName", false, "REAL_NAME");
        public final static Property UphoneNumber = new Property(6, String.class, "uphoneNumber", false, "UPHONE_NUMBER");
        public final static Property Sname = new Property(7, String.class, "sname", false, "SNAME");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public final static Property Major = new Property(9, String.class, "major", false, "MAJOR");
        /**
         * The type is int, not Integer, so this value can never be null; it and FacultyId are the
         * two NOT NULL integer columns.
         */
        public final static Property SchoolId = new Property(10, int.class, "schoolId", false, "SCHOOL_ID");
        public final static Property FacultyId = new Property(11, int.class, "facultyId", false, "FACULTY_ID");
        public final static Property Birthday = new Property(12, String.class, "birthday", false, "BIRTHDAY");
        public final static Property UserType = new Property(13, String.class, "userType", false, "USER_TYPE");
        public final static Property LoginTime = new Property(14, String.class, "loginTime", false, "LOGIN_TIME");
        public final static Property IntoYear = new Property(15, String.class, "intoYear", false, "INTO_YEAR");
        public final static Property Level = new Property(16, String.class, "level", false, "LEVEL");
        public final static Property Location = new Property(17, String.class, "location", false, "LOCATION");
        public final static Property UpdateNum = new Property(18, String.class, "updateNum", false, "UPDATE_NUM");
        public final static Property UpdateTime = new Property(19, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DelFlag = new Property(20, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property Fname = new Property(21, String.class, "fname", false, "FNAME");
        public final static Property Picture = new Property(22, String.class, "picture", false, "PICTURE");
        public final static Property Interest = new Property(23, String.class, "interest", false, "INTEREST");
        public final static Property Maxim = new Property(24, String.class, "maxim", false, "MAXIM");
        public final static Property IdNumber = new Property(25, String.class, "idNumber", false, "ID_NUMBER");
        public final static Property EmpiricalValue = new Property(26, String.class, "empiricalValue", false, "EMPIRICAL_VALUE");
        public final static Property InviteusersId = new Property(27, String.class, "inviteusersId", false, "INVITEUSERS_ID");
        public final static Property InvitationCode = new Property(28, String.class, "invitationCode", false, "INVITATION_CODE");
        public final static Property RegisterIp = new Property(29, String.class, "registerIp", false, "REGISTER_IP");
        public final static Property LoginIp = new Property(30, String.class, "loginIp", false, "LOGIN_IP");
        /**
         * The highest ordinal is 31, so an entity row spans cursor positions offset to offset+31.
         */
        public final static Property EducationLevel = new Property(31, String.class, "educationLevel", false, "EDUCATION_LEVEL");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; DaoMaster's open
        // helper passes false when it creates a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SID is TEXT PRIMARY KEY NOT NULL, so an insert with a null sid fails instead of getting
        // a generated key; the trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"SID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sid
                "\"USER_NAME\" TEXT ," + // 1: userName
                "\"USER_PASSWORD\" TEXT ," + // 2: userPassword
                "\"REGISTER_TIME\" TEXT ," + // 3: registerTime
                "\"STATE\" TEXT ," + // 4: state
                "\"REAL_NAME\" TEXT ," + // 5: realName
                "\"UPHONE_NUMBER\" TEXT ," + // 6: uphoneNumber
                "\"SNAME\" TEXT ," + // 7: sname
                "\"SEX\" TEXT ," + // 8: sex
                "\"MAJOR\" TEXT ," + // 9: major
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 10: schoolId
                "\"FACULTY_ID\" INTEGER NOT NULL ," + // 11: facultyId
                "\"BIRTHDAY\" TEXT ," + // 12: birthday
                "\"USER_TYPE\" TEXT ," + // 13: userType
                "\"LOGIN_TIME\" TEXT ," + // 14: loginTime
                "\"INTO_YEAR\" TEXT ," + // 15: intoYear
                "\"LEVEL\" TEXT ," + // 16: level
                "\"LOCATION\" TEXT ," + // 17: location
                "\"UPDATE_NUM\" TEXT ," + // 18: updateNum
                "\"UPDATE_TIME\" TEXT ," + // 19: updateTime
                "\"DEL_FLAG\" TEXT ," + // 20: delFlag
                "\"FNAME\" TEXT ," + // 21: fname
                "\"PICTURE\" TEXT ," + // 22: picture
                "\"INTEREST\" TEXT ," + // 23: interest
                "\"MAXIM\" TEXT ," + // 24: maxim
                "\"ID_NUMBER\" TEXT ," + // 25: idNumber
                "\"EMPIRICAL_VALUE\" TEXT ," + // 26: empiricalValue
                "\"INVITEUSERS_ID\" TEXT ," + // 27: inviteusersId
                "\"INVITATION_CODE\" TEXT ," + // 28: invitationCode
                "\"REGISTER_IP\" TEXT ," + // 29: registerIp
                "\"LOGIN_IP\" TEXT ," + // 30: loginIp
                "\"EDUCATION_LEVEL\" TEXT);"); // 31: educationLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table causes no error, which DevOpenHelper relies on when
        // it drops everything before recreating.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clears the reused statement so that every null text field below, which bindString skips,
        // goes in as SQL NULL rather than a value left from the previous entity.
        stmt.clearBindings();
        // Slots are 1-based, one above each Properties ordinal: sid is ordinal 0 and slot 1.
        bindString(stmt, 1, entity.getSid());
        bindString(stmt, 2, entity.getUserName());
        bindString(stmt, 3, entity.getUserPassword());
        bindString(stmt, 4, entity.getRegisterTime());
        bindString(stmt, 5, entity.getState());
        bindString(stmt, 6, entity.getRealName());
        bindString(stmt, 7, entity.getUphoneNumber());
        bindString(stmt, 8, entity.getSname());
        bindString(stmt, 9, entity.getSex());
        bindString(stmt, 10, entity.getMajor());
        // The int ids are bound unconditionally because they cannot be null; an unset schoolId is
        // stored as 0, the Java default.
        stmt.bindLong(11, entity.getSchoolId());
        // facultyId follows the same rule as schoolId: it is bound as a long and stored as
        // INTEGER.
        stmt.bindLong(12, entity.getFacultyId());
        // Slot 13 for birthday: after the two int slots, the text slots continue at ordinal plus
        // one.
        bindString(stmt, 13, entity.getBirthday());
        bindString(stmt, 14, entity.getUserType());
        bindString(stmt, 15, entity.getLoginTime());
        bindString(stmt, 16, entity.getIntoYear());
        bindString(stmt, 17, entity.getLevel());
        bindString(stmt, 18, entity.getLocation());
        bindString(stmt, 19, entity.getUpdateNum());
        bindString(stmt, 20, entity.getUpdateTime());
        bindString(stmt, 21, entity.getDelFlag());
        bindString(stmt, 22, entity.getFname());
        bindString(stmt, 23, entity.getPicture());
        bindString(stmt, 24, entity.getInterest());
        bindString(stmt, 25, entity.getMaxim());
        bindString(stmt, 26, entity.getIdNumber());
        bindString(stmt, 27, entity.getEmpiricalValue());
        bindString(stmt, 28, entity.getInviteusersId());
        bindString(stmt, 29, entity.getInvitationCode());
        bindString(stmt, 30, entity.getRegisterIp());
        bindString(stmt, 31, entity.getLoginIp());
        // Slot 32 matches ordinal 31, the last column in createTable.
        bindString(stmt, 32, entity.getEducationLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Wraps the platform statement so both bind paths share the one list above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A skipped null leaves the slot cleared, and SQLite stores an unbound parameter as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the entity block, offset+0, and is null only
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // A fresh object is filled by the three-argument readEntity, so both reading paths set the
        // fields the same way.
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Each text column is checked for NULL first, so a missing value reliably maps to Java
        // null.
        entity.setSid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegisterTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUphoneNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMajor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // No null check here: the column is NOT NULL and getInt fits the int field. Example: with
        // offset 5 this reads cursor position 15.
        entity.setSchoolId(cursor.getInt(offset + 10));
        // Same as schoolId: facultyId is read directly from ordinal 11 at offset+11.
        entity.setFacultyId(cursor.getInt(offset + 11));
        // From here the text columns resume, at ordinals 12 to 31.
        entity.setBirthday(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLoginTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntoYear(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLevel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateNum(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDelFlag(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFname(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPicture(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setInterest(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMaxim(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIdNumber(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEmpiricalValue(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setInviteusersId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setInvitationCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRegisterIp(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLoginIp(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Position offset+31 is the last of the 32 columns; a row read from a join must supply all
        // 32 starting at offset.
        entity.setEducationLevel(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the caller-supplied sid,
        // returned unchanged. Example: inserting sid u1 yields the key u1 whatever rowId is.
        return entity.getSid();
    }

    @Override
    public String getKey(UserInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getSid() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True whenever sid is set; it does not check whether a row with that sid is stored.
        return entity.getSid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
