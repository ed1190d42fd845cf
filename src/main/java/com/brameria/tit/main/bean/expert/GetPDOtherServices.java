/*
 * Plain holder for a service's price and description, both kept as strings.
 */
package com.brameria.tit.main.bean.expert;

/**
 * 专家资料里的一项其他服务：价格和说明。
 */
public class GetPDOtherServices {

	public String price;
	public String desc;
}
