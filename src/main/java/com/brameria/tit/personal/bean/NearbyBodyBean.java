/*
 * Serializable card details of a nearby user, holding contact fields, card and user ids, and an
 * allowPrivacyOpen flag.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

public class NearbyBodyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String company;
	public String name;
	public String mobile;
	public String title;
	public String address;
	public String email;
	public String path;
	public String trade;
	public int cardId;
	public int userId;

	public boolean allowPrivacyOpen;
}
