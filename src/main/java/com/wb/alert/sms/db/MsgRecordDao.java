/*
 * Maps MsgRecord to the MSG_RECORD table for greenDAO: schema creation, statement binding and
 * cursor reading all follow one column order, from _id through MONTH. The stored date parts are
 * written and read back as they are, and the DAO never derives them itself.
 */
package com.wb.alert.sms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MSG_RECORD.
 */
public class MsgRecordDao extends AbstractDao<MsgRecord, Long> {

	public static final String TABLENAME = "MSG_RECORD";

	/**
	 * Properties of entity MsgRecord.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 5 match the createTable columns and the cursor offsets in readEntity.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
		public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
		public final static Property StrTime = new Property(3, String.class, "strTime", false, "STR_TIME");
		public final static Property Year = new Property(4, Integer.class, "year", false, "YEAR");
		public final static Property Month = new Property(5, Integer.class, "month", false, "MONTH");
	};

	public MsgRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// STR_TIME, YEAR and MONTH are stored next to TIME, so queries can match a day, year or
		// month directly.
		db.execSQL("CREATE TABLE " + constraint + "'MSG_RECORD' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'PACKAGE_NAME' TEXT," + // 1: packageName
				"'TIME' INTEGER," + // 2: time
				"'STR_TIME' TEXT," + // 3: strTime
				"'YEAR' INTEGER," + // 4: year
				"'MONTH' INTEGER);"); // 5: month
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MSG_RECORD'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, MsgRecord entity) {
		// Cleared first so that a null field is bound as NULL rather than keeping the previous
		// statement's value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String packageName = entity.getPackageName();
		if (packageName != null) {
			stmt.bindString(2, packageName);
		}

		Long time = entity.getTime();
		if (time != null) {
			// time has ordinal 2, so it binds at index 3.
			stmt.bindLong(3, time);
		}

		String strTime = entity.getStrTime();
		if (strTime != null) {
			stmt.bindString(4, strTime);
		}

		Integer year = entity.getYear();
		if (year != null) {
			stmt.bindLong(5, year);
		}

		Integer month = entity.getMonth();
		if (month != null) {
			stmt.bindLong(6, month);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public MsgRecord readEntity(Cursor cursor, int offset) {
		// The full constructor is used here, so the stored strTime, year and month are taken as
		// they are, not recomputed from time.
		MsgRecord entity = new MsgRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // strTime
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // year
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // month
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, MsgRecord entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		// setTime runs first and derives strTime, year and month. The next three lines then
		// overwrite them with the stored columns, and a NULL column gives null even when time is
		// set.
		entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setStrTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setMonth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
	}

	@Override
	protected Long updateKeyAfterInsert(MsgRecord entity, long rowId) {
		// Writes SQLite's row id into the record so that later updates and deletes find its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(MsgRecord entity) {
		// A null record yields a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true allows existing rows to be updated through this DAO.
		return true;
	}

}
