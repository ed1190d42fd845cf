/*
 * Serializable business card record with contact fields, card ids, type fields and version, plus a
 * private pinYinName that is reached only through its getter and setter.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

public class MyCardBean implements Serializable  {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public String company;
	public String title;
	public String mobile;
	public String email;
	public String trade;
	public String address;
	public String path;
	
	public int cardId;
	public String cardType;
	public String version;
	public int tempCardId;
	public int type;
	public boolean tempType;
    private String pinYinName;

    public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}

	
	
    /**
     * Prints only mobile and name, for example " mobile=123, name=A".
     */
    @Override
    public String toString() {
        return " mobile="+ mobile+", name=" + name+ "";
    }
}
