/*
 * Read-only holder for one SMS; each constructor fills a different optional field and leaves the
 * other null.
 */
package com.wb.alert.sms.entity;

/**
 * One SMS row as read in the order of AppUtils.smsProjection, with the sender's display name.
 */
public class SmsMessage {
	private Long _id;
	private Long thread_id;
	private String address;
	private Long date;
	private String body;
	private Long type;
	private String username;

	/**
	 * Sets the message type and leaves username null.
	 */
	public SmsMessage(Long _id, Long thread_id, String address, Long date,
			String body, Long type) {
		this._id = _id;
		this.thread_id = thread_id;
		this.address = address;
		this.date = date;
		this.body = body;
		this.type = type;
	}

	/**
	 * Sets username and leaves type null. The two constructors differ only in the type of their
	 * last parameter, so a bare null as the last argument is ambiguous and does not compile
	 * without a cast.
	 */
	public SmsMessage(Long _id, Long thread_id, String address, Long date,
			String body, String username) {
		this._id = _id;
		this.thread_id = thread_id;
		this.address = address;
		this.date = date;
		this.body = body;
		this.username = username;
	}

	public Long get_id() {
		return _id;
	}

	public Long getThread_id() {
		return thread_id;
	}

	public String getAddress() {
		return address;
	}

	public Long getDate() {
		return date;
	}

	public String getBody() {
		return body;
	}

	public Long getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}
}
