/*
 * Serializable holder for one address-book contact's fields. The full constructor sets every field
 * except phoneCode, which is set only through its setter. contactId, displayName and sortKey have
 * no setters, so they are fixed once constructed, and sortKey has no getter in this class.
 */
package com.brameria.tit.personal.contact;

import java.io.Serializable;

/**
 * 通讯录联系人
 * 
 */
public class ContactBean implements Serializable {

	/**
	 * The stream identity for serialized contacts; changing it breaks reading objects serialized
	 * before the change.
	 */
	private static final long serialVersionUID = 1L;
	private String contactId;
	private String displayName;
	// 手机号码
	private String username;
	private String sortKey;
	private String company;
	private String groupName;
	private String telephone;
	private String fax;
	private String email;
	private String address;
	private String web;
	// 区号
	private String phoneCode;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public ContactBean() {
	}

	/**
	 * Arguments map one-to-one onto fields in order. phoneCode is not among them and stays null.
	 */
	public ContactBean(String contactId, String displayName, String username, String sortKey, String company,
			String groupName, String telephone, String fax, String email, String address, String web) {
		this.contactId = contactId;
		this.displayName = displayName;
		this.username = username;
		this.sortKey = sortKey;
		this.company = company;
		this.groupName = groupName;
		this.telephone = telephone;
		this.fax = fax;
		this.email = email;
		this.address = address;
		this.web = web;
	}

	public String getContactId() {
		return contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

}
