/*
 * Holds one APP_ENTITY row per app: package and display name, the popup on/off state, the
 * silencing flag, and the last message with its time. AppEntityDao reads and writes these fields
 * by column index, and its insert writes the new row id back through setId.
 */
package com.wb.alert.sms.db;

/**
 * Entity mapped to table APP_ENTITY. state 0 means popups are on; forbidden 0 means the app is in
 * the list of apps that silence popups while they are in front.
 */
public class AppEntity {

	/**
	 * Null until the entity is inserted; the DAO then sets it from the row id.
	 */
	private Long id;
	private String packageName;
	private String appName;
	private Integer state;
	private Integer forbidden;
	private Long lastTime;
	private String lastMessage;

	/**
	 * Only the key is set; every other field stays null and is stored as NULL.
	 */
	public AppEntity(Long id) {
		this.id = id;
	}

	public AppEntity(Long id, String packageName, String appName, Integer state, Integer forbidden,
			Long lastTime, String lastMessage) {
		this.id = id;
		this.packageName = packageName;
		this.appName = appName;
		this.state = state;
		this.forbidden = forbidden;
		this.lastTime = lastTime;
		this.lastMessage = lastMessage;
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

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getForbidden() {
		return forbidden;
	}

	public void setForbidden(Integer forbidden) {
		this.forbidden = forbidden;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

}
