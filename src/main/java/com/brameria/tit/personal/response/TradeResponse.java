/*
 * Response holding a two-level tree: each parent type name with its list of child type names.
 */
package com.brameria.tit.personal.response;

import com.brameria.tit.framework.bean.BaseResponse;

import java.util.List;

/**
 * 行业分类
 * 
 * 
 */
public class TradeResponse extends BaseResponse {

	private static final long serialVersionUID = -505575962860876620L;

	public Info info;

	public static class Info {
		public String text;
		public List<Types> types;

		public static class Types {
			public String parentsTypeName;
			public List<ChildTypes> childTypes;

			public static class ChildTypes {
				public String childTypeName;
			}
		}
	}
}
