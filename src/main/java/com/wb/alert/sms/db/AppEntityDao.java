/*
 * Maps AppEntity to the APP_ENTITY SQLite table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's fields into an insert or update statement, and the
 * readEntity methods build or refill an entity from a cursor row. Column order is the contract
 * joining all three: property ordinal, CREATE TABLE position and cursor offset must agree.
 */
package com.wb.alert.sms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table APP_ENTITY.
 */
public class AppEntityDao extends AbstractDao<AppEntity, Long> {

	public static final String TABLENAME = "APP_ENTITY";

	/**
	 * Properties of entity AppEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal equals the column's position in createTable and its cursor offset in
		 * readEntity; Id is the primary key, mapped to _id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
		public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
		public final static Property State = new Property(3, Integer.class, "state", false, "STATE");
		public final static Property Forbidden = new Property(4, Integer.class, "forbidden", false, "FORBIDDEN");
		public final static Property LastTime = new Property(5, Long.class, "lastTime", false, "LAST_TIME");
		public final static Property LastMessage = new Property(6, String.class, "lastMessage", false, "LAST_MESSAGE");
	};

	public AppEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left as it is; with false, a second call
		// fails.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
		db.execSQL("CREATE TABLE " + constraint + "'APP_ENTITY' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'PACKAGE_NAME' TEXT," + // 1: packageName
				"'APP_NAME' TEXT," + // 2: appName
				"'STATE' INTEGER," + // 3: state
				"'FORBIDDEN' INTEGER," + // 4: forbidden
				"'LAST_TIME' INTEGER," + // 5: lastTime
				"'LAST_MESSAGE' TEXT);"); // 6: lastMessage
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_ENTITY'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, AppEntity entity) {
		// Clearing comes first because null fields are skipped below; without it, a null field
		// would keep the value from the statement's previous use.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// Binding indexes start at 1, one above the property ordinal, so packageName at
			// ordinal 1 binds at index 2.
			stmt.bindLong(1, id);
		}

		String packageName = entity.getPackageName();
		if (packageName != null) {
			stmt.bindString(2, packageName);
		}

		String appName = entity.getAppName();
		if (appName != null) {
			stmt.bindString(3, appName);
		}

		Integer state = entity.getState();
		if (state != null) {
			// The Integer is widened to long for binding; SQLite stores it as INTEGER.
			stmt.bindLong(4, state);
		}

		Integer forbidden = entity.getForbidden();
		if (forbidden != null) {
			stmt.bindLong(5, forbidden);
		}

		Long lastTime = entity.getLastTime();
		if (lastTime != null) {
			stmt.bindLong(6, lastTime);
		}

		String lastMessage = entity.getLastMessage();
		if (lastMessage != null) {
			stmt.bindString(7, lastMessage);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the row, 0 for a plain query; the key is
		// the first of them.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public AppEntity readEntity(Cursor cursor, int offset) {
		// Each column is checked for NULL first, since getLong or getInt would read NULL as 0 and
		// lose the difference.
		AppEntity entity = new AppEntity( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // state
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // forbidden
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastTime
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // lastMessage
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, AppEntity entity, int offset) {
		// Refills an existing object in place instead of building a new one, with the same null
		// handling.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setForbidden(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setLastTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setLastMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
	}

	@Override
	protected Long updateKeyAfterInsert(AppEntity entity, long rowId) {
		// Copies SQLite's row id into the entity, so later updates and deletes of the same object
		// find its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(AppEntity entity) {
		// A null entity yields a null key instead of throwing.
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
