/*
 * Holds one blocked phone number and its row id, read and written by ForbiddenContactDao.
 */
package com.wb.alert.sms.db;

/**
 * Entity mapped to table FORBIDDEN_CONTACT: a number whose SMS never pop up.
 */
public class ForbiddenContact {

	/**
	 * Null until the contact is inserted; the DAO's insert then sets it from the row id.
	 */
	private Long id;
	private String number;

	public ForbiddenContact(Long id, String number) {
		this.id = id;
		this.number = number;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
