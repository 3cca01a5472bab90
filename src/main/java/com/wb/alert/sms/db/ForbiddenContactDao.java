/*
 * Maps ForbiddenContact to the two-column FORBIDDEN_CONTACT table for greenDAO, with the id as key
 * and the number as the only data. Schema creation, statement binding and cursor reading all rely
 * on the same column order: _id first, NUMBER second.
 */
package com.wb.alert.sms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FORBIDDEN_CONTACT.
 */
public class ForbiddenContactDao extends AbstractDao<ForbiddenContact, Long> {

	public static final String TABLENAME = "FORBIDDEN_CONTACT";

	/**
	 * Properties of entity ForbiddenContact.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 and 1 match the createTable columns and the readEntity cursor offsets.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
	};

	public ForbiddenContactDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// NUMBER has no unique constraint, so avoiding duplicate numbers is left to callers.
		db.execSQL("CREATE TABLE " + constraint + "'FORBIDDEN_CONTACT' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'NUMBER' TEXT);"); // 1: number
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FORBIDDEN_CONTACT'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ForbiddenContact entity) {
		// Cleared first so that a null id or number is bound as NULL instead of keeping a prior
		// value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// The binding index is the ordinal plus one, so the number binds at index 2.
			stmt.bindLong(1, id);
		}

		String number = entity.getNumber();
		if (number != null) {
			stmt.bindString(2, number);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public ForbiddenContact readEntity(Cursor cursor, int offset) {
		// NULL columns become null fields; offset is where this entity's columns begin in the row.
		ForbiddenContact entity = new ForbiddenContact( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // number
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, ForbiddenContact entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}

	@Override
	protected Long updateKeyAfterInsert(ForbiddenContact entity, long rowId) {
		// Stores the new row id in the entity so that the same object can later be updated or
		// deleted.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(ForbiddenContact entity) {
		// A null entity gives a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
