/*
 * Wraps the three DAOs of the application's DaoSession behind a process-wide singleton that the
 * rest of the app reaches through getInstance. The write methods insert, update and delete take
 * any entity object, pick the DAO by its runtime type and run on a fresh background thread, so
 * they return before the row changes. The reads run synchronously on the caller's thread through
 * forCurrentThread queries. They cover AppEntity filtering by State and Forbidden, lookups of
 * forbidden numbers, and MsgRecord counts per day and per app for the current month.
 */
package com.wb.alert.sms.db;

import android.app.ActivityManager;
import android.content.Context;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.util.AppUtils;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbHelper {
    public static final int STATE = 0;
    public static final int FORBIDDEN = 1;

    private static DbHelper instance;

    /**
     * Set once, on the first getInstance call. Later calls keep it even when they pass another
     * context.
     */
    private static
    Context mContext;

    AppEntityDao appEntityDao;
    ForbiddenContactDao forbiddenContactDao;
    MsgRecordDao msgRecordDao;

    private DbHelper() {
    }

    /**
     * Only the first call creates the instance and fetches the DAOs; later calls return the same
     * object and ignore ctx. If getApplicationContext throws, ctx itself is stored.
     */
    public static DbHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DbHelper();
            if (mContext == null) {
                try {
                    mContext = ctx.getApplicationContext();
                } catch (Exception e) {
                    mContext = ctx;
                }
            }
            DaoSession daoSession = PopupApplication.getDaoSession(mContext);
            instance.appEntityDao = daoSession.getAppEntityDao();
            instance.forbiddenContactDao = daoSession.getForbiddenContactDao();
            instance.msgRecordDao = daoSession.getMsgRecordDao();
        }

        return instance;
    }

    /**
     * Does nothing for null. Otherwise it starts a new thread that inserts the object through the
     * DAO matching its class, then refreshes it so its fields are reloaded from the stored row.
     * Objects of other classes are ignored. Each call has its own thread, so two calls in a row
     * may finish in either order, and a read made right after this call may not see the row yet.
     */
    public void insert(final Object data) {
        if (data != null) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (data instanceof AppEntity) {
                            appEntityDao.insert((AppEntity) data);
                            appEntityDao.refresh((AppEntity) data);
                        } else if (data instanceof ForbiddenContact) {
                            forbiddenContactDao
                                    .insert((ForbiddenContact) data);
                            forbiddenContactDao
                                    .refresh((ForbiddenContact) data);
                        } else if (data instanceof MsgRecord) {
                            if (msgRecordDao != null) {
                                msgRecordDao.insert((MsgRecord) data);
                                msgRecordDao.refresh((MsgRecord) data);
                            }
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same dispatch as insert but updates the row for the object's key. Exceptions inside
     * the worker are printed and dropped. Null or unknown types fall through every branch.
     */
    public void update(final Object data) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (data instanceof AppEntity) {
                            appEntityDao.update((AppEntity) data);
                            appEntityDao.refresh((AppEntity) data);
                        } else if (data instanceof ForbiddenContact) {
                            forbiddenContactDao
                                    .update((ForbiddenContact) data);
                            forbiddenContactDao
                                    .refresh((ForbiddenContact) data);
                        } else if (data instanceof MsgRecord) {
                            msgRecordDao.update((MsgRecord) data);
                            msgRecordDao.refresh((MsgRecord) data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes on a new thread with the same type dispatch. No refresh follows, because the row is
     * gone.
     */
    public void delete(final Object data) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof AppEntity) {
                        appEntityDao.delete((AppEntity) data);
                    } else if (data instanceof ForbiddenContact) {
                        forbiddenContactDao.delete((ForbiddenContact) data);
                    } else if (data instanceof MsgRecord) {
                        msgRecordDao.delete((MsgRecord) data);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the AppEntity rows whose State equals 0. Each row is refreshed from the database, so
     * instances cached in the identity scope carry current values. With no DAO an empty list is
     * returned.
     */
    public List<AppEntity> getAppEntityList() {
        List<AppEntity> appEntityList = null;
        if (appEntityDao != null && appEntityDao.queryBuilder() != null) {
            appEntityList = appEntityDao
                    .queryBuilder()
                    .where(AppEntityDao.Properties.State
                            .eq(0)).build()
                    .forCurrentThread().list();
            for (AppEntity appEntity : appEntityList) {
                appEntityDao.refresh(appEntity);
            }
        } else {
            appEntityList = new ArrayList<AppEntity>();
        }
        return appEntityList;
    }

    public String[] getAppEntityStringList() {
        List<AppEntity> appEntityList = getAppEntityList();
        String[] strings = new String[appEntityList.size()];
        for (int i = 0; i < appEntityList.size(); i++) {
            strings[i] = appEntityList.get(i).getPackageName();
        }
        return strings;
    }

    /**
     * Returns true at once when the keyguard is locked. Otherwise, if at least one State 0 entity
     * exists, it returns false only when the package of the top running task's base activity
     * matches one of them. An empty list also gives true. Example: entities for a and b with b in
     * front give false; with c in front they give true.
     */
    public boolean isCheckApp(Context ctx) {
        if (AppUtils.isKeyguardLocked(ctx))
            return true;
        List<AppEntity> appEntityList = getAppEntityList();
        if (appEntityList != null && appEntityList.size() > 0) {
            ActivityManager am = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
            String pkgName = String.valueOf(runningTaskInfo.baseActivity
                    .getPackageName());
            for (AppEntity appEntity : appEntityList) {
                if (pkgName.equals(appEntity.getPackageName())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Works like getAppEntityList but with no filter. An exception, a null query or a null result
     * each yield an empty list, so callers can iterate without checks.
     */
    public List<AppEntity> getAllAppEntityList() {
        List<AppEntity> appEntityList = null;
        try {
            Query<AppEntity> query = appEntityDao.queryBuilder().build();
            if (query == null) {
                appEntityList = new ArrayList<AppEntity>();
            } else {
                appEntityList = query.forCurrentThread().list();
                if (appEntityList != null) {
                    for (AppEntity appEntity : appEntityList) {
                        appEntityDao.refresh(appEntity);
                    }
                } else {
                    appEntityList = new ArrayList<AppEntity>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appEntityList = new ArrayList<AppEntity>();
        }
        return appEntityList;
    }

    public List<ForbiddenContact> getForbiddenContactList() {
        return forbiddenContactDao.queryBuilder().build().forCurrentThread()
                .list();
    }

    /**
     * Compares the Number column for exact equality, so the phone string must be passed in the
     * same form it was stored in. Returns true when one or more rows match.
     */
    public boolean isContactForbbiden(String phone) {
        Query<ForbiddenContact> query = forbiddenContactDao.queryBuilder()
                .where(ForbiddenContactDao.Properties.Number.eq(phone)).build();

        List<ForbiddenContact> list = query.forCurrentThread().list();
        if (list.size() >= 1) {
            return true;
        }
        return false;
    }

    public ForbiddenContact getForbiddenContact(String phone) {
        Query<ForbiddenContact> query = forbiddenContactDao.queryBuilder()
                .where(ForbiddenContactDao.Properties.Number.eq(phone)).build();
        List<ForbiddenContact> list = query.forCurrentThread().list();
        if (list.size() >= 1) {
            // Runs the query a second time and returns its first match. Returns null when no row
            // has this number.
            return query.forCurrentThread().list().get(0);
        }
        return null;
    }

    public int getDatePopCount(String date) {
        return msgRecordDao.queryBuilder()
                .where(MsgRecordDao.Properties.StrTime.eq(date)).build()
                .forCurrentThread().list().size();
    }

    /**
     * Shared across calls to bound the retries in getTodayPopCount.
     */
    private static int retryCount = 0;

    /**
     * Counts today's records using the string AppUtils.formatDateYmd gives for the current time.
     * On an exception it calls itself again. The static counter ends this after 10 failures in a
     * row: it resets to zero and the chain returns 0. A success also resets the counter.
     */
    public int getTodayPopCount() {
        int count = 0;
        try {
            count = msgRecordDao
                    .queryBuilder()
                    .where(MsgRecordDao.Properties.StrTime.eq(AppUtils
                            .formatDateYmd(System.currentTimeMillis()))).build()
                    .forCurrentThread().list().size();
            retryCount = 0;
        } catch (Exception e) {
            retryCount++;
            if (retryCount >= 10) {
                retryCount = 0;
            } else {
                count = getTodayPopCount();
            }
        }
        return count;
    }

    /**
     * Maps app labels to their record counts for the current year and month, for at most five apps
     * in order of frequency. Each grouped row is counted again by a builder query over year, month
     * and package. Example: apps a with 7 records and b with 3 give {label(a)=7.0, label(b)=3.0}.
     * An exception returns the entries gathered so far.
     */
    public HashMap<String, Double> getMsgRecordData() {
        HashMap<String, Double> hashMap = new HashMap<String, Double>();
        try {
            // The fragment follows greenDAO's own SELECT over the MsgRecord table. Grouping by
            // PACKAGE_NAME gives one row per app for the bound year and month, with the apps that
            // have the most records first.
            String sql = " WHERE YEAR = ? AND MONTH = ? GROUP BY PACKAGE_NAME ORDER BY COUNT(PACKAGE_NAME) DESC";
            List<MsgRecord> list = msgRecordDao
                    .queryRawCreate(sql, AppUtils.getCurrentYear(),
                            AppUtils.getCurrentMonth()).forCurrentThread()
                    .list();
            for (MsgRecord msgRecord : list) {
                Query<MsgRecord> query = msgRecordDao
                        .queryBuilder()
                        .where(MsgRecordDao.Properties.Year
                                        .eq(AppUtils.getCurrentYear()),
                                MsgRecordDao.Properties.Month.eq(AppUtils
                                        .getCurrentMonth()),
                                MsgRecordDao.Properties.PackageName.eq(msgRecord
                                        .getPackageName())).build();
                hashMap.put(
                        AppUtils.getAppLabel(mContext,
                                msgRecord.getPackageName()), (double) (query
                                .forCurrentThread().list().size()));
                if (hashMap.size() == 5)
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns the first AppEntity with this package name, or null. Each list() call in the
     * expression runs the query again.
     */
    public AppEntity getAppEntity(String pkgName) {
        Query<AppEntity> query = appEntityDao.queryBuilder()
                .where(AppEntityDao.Properties.PackageName.eq(pkgName)).build();
        return (query.forCurrentThread().list() != null && query
                .forCurrentThread().list().size() > 0) ? query
                .forCurrentThread().list().get(0) : null;
    }

    /**
     * Collects the package names of all AppEntity rows, whatever their State, whose Forbidden
     * value is 0.
     */
    public List<String> getForbbidenAppList() {
        List<AppEntity> appEntityList = getAllAppEntityList();
        List<String> appList = new ArrayList<String>();
        for (AppEntity appEntity : appEntityList) {
            if (appEntity.getForbidden().intValue() == 0) {
                appList.add(appEntity.getPackageName());
            }
        }
        return appList;
    }

}
