/*
 * Holds one MSG_RECORD row: the package a popup came from, its time as taken by
 * Calendar.setTimeInMillis, and date parts stored beside it for grouping by day, year and month.
 * Only setTime fills those parts; the full constructor stores whatever it is given.
 */
package com.wb.alert.sms.db;

import com.wb.alert.sms.util.AppUtils;

import java.util.Calendar;

/**
 * Entity mapped to table MSG_RECORD: one row per popup shown. strTime (yyyyMMdd), year and month
 * (zero-based, as Calendar.MONTH) follow from the time.
 */
public class MsgRecord {

	private Long id;
	private String packageName;
	private Long time;
	private String strTime;
	private Integer year;
	private Integer month;

	/**
	 * Only the key is set; the other fields stay null until set.
	 */
	public MsgRecord(Long id) {
		this.id = id;
	}

	/**
	 * Stores strTime, year and month exactly as passed, without deriving them from time.
	 */
	public MsgRecord(Long id, String packageName, Long time, String strTime, Integer year,
			Integer month) {
		this.id = id;
		this.packageName = packageName;
		this.time = time;
		this.strTime = strTime;
		this.year = year;
		this.month = month;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
		// A null time clears nothing: the date parts keep whatever values they had.
		if (time != null) {
			// Calendar.getInstance uses the device's default time zone, so year and month follow
			// that zone; a time in March gives month 2.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(time);
			strTime = AppUtils.formatDateYmd(time);
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
		}
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

}
