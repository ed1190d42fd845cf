/*
 * Wraps the member record returned on registration, with plain accessors.
 */
package com.brameria.tit.login.bean;

/**
 * 解析注册成功是返回的数据
 * 
 */
public class GetRegisterInfo {
	public GetRegisterInfos member;

	public GetRegisterInfos getMember() {
		return member;
	}

	public void setMember(GetRegisterInfos member) {
		this.member = member;
	}
}
