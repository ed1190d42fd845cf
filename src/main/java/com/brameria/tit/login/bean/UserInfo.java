/*
 * Member record from a login reply; Serializable, so it can travel in an Intent or Bundle.
 */
package com.brameria.tit.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String username;
	public int cardId;
	public int settingId;
	public int messageBoxId;
	public int cardBoxId;

}
