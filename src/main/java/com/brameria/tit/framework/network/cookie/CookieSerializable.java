/*
 * Holds the attributes of an HTTP cookie in plain fields with accessors, so a cookie can be
 * written with Java serialization and built again later.
 */
package com.brameria.tit.framework.network.cookie;

import java.io.Serializable;
import java.util.Date;

/**
 * 可串行化的Cookie
 */
public class CookieSerializable implements Serializable {
	/**
	 * Fixed so that stored objects can still be read after the class is rebuilt; changing it makes
	 * objects stored earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 5270384372291460545L;
	private String name;
	private String value;
	private String comment;
	private String commentURL;
	private String domain;
	private String path;
	private Date expiryDate;
	private int version;
	/**
	 * The setter stores the array it is given.
	 */
	private int[] ports;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentURL(String commentURL) {
		this.commentURL = commentURL;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setPorts(int[] ports) {
		this.ports = ports;
	}
}
