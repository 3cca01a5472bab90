/*
 * Builds a greenDAO session over one SQLiteDatabase and gives out one DAO each for AppEntity,
 * MsgRecord and ForbiddenContact through getters. For each DAO the constructor copies its config
 * from the shared map, gives the copy an identity scope of the requested type, then creates and
 * registers the DAO. Entities loaded through this session are therefore cached per session, and
 * clear empties those caches.
 */
package com.wb.alert.sms.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig appEntityDaoConfig;
	private final DaoConfig msgRecordDaoConfig;
	private final DaoConfig forbiddenContactDaoConfig;

	private final AppEntityDao appEntityDao;
	private final MsgRecordDao msgRecordDao;
	private final ForbiddenContactDao forbiddenContactDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps the identity scope set up below private to this session. The map must hold
		// a config for each of the three DAO classes, or get returns null here.
		appEntityDaoConfig = daoConfigMap.get(AppEntityDao.class).clone();
		appEntityDaoConfig.initIdentityScope(type);

		msgRecordDaoConfig = daoConfigMap.get(MsgRecordDao.class).clone();
		msgRecordDaoConfig.initIdentityScope(type);

		forbiddenContactDaoConfig = daoConfigMap.get(ForbiddenContactDao.class)
				.clone();
		forbiddenContactDaoConfig.initIdentityScope(type);

		appEntityDao = new AppEntityDao(appEntityDaoConfig, this);
		msgRecordDao = new MsgRecordDao(msgRecordDaoConfig, this);
		forbiddenContactDao = new ForbiddenContactDao(
				forbiddenContactDaoConfig, this);

		registerDao(AppEntity.class, appEntityDao);
		registerDao(MsgRecord.class, msgRecordDao);
		registerDao(ForbiddenContact.class, forbiddenContactDao);
	}

	/**
	 * Empties the three entity caches so that later loads build objects from the database rows
	 * again instead of reusing cached ones.
	 */
	public void clear() {
		appEntityDaoConfig.getIdentityScope().clear();
		msgRecordDaoConfig.getIdentityScope().clear();
		forbiddenContactDaoConfig.getIdentityScope().clear();
	}

	public AppEntityDao getAppEntityDao() {
		return appEntityDao;
	}

	public MsgRecordDao getMsgRecordDao() {
		return msgRecordDao;
	}

	public ForbiddenContactDao getForbiddenContactDao() {
		return forbiddenContactDao;
	}

}
