/*
 * Serializable wrapper around a list of GetRecommendItems. The list is reachable both through the
 * public field and through its getter and setter, which read and write the same reference.
 */
package com.brameria.tit.main.bean;

import java.io.Serializable;
import java.util.List;

public class GetRecommendInfos implements Serializable{

	private static final long serialVersionUID = -5540600127557472062L;

	public List<GetRecommendItems> recommendItems;

	public List<GetRecommendItems> getRecommendItems() {
		return recommendItems;
	}

	public void setRecommendItems(List<GetRecommendItems> recommendItems) {
		this.recommendItems = recommendItems;
	}
}
