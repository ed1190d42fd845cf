/*
 * Response type whose GetRecommendInfos payload is public and is also exposed through a matching
 * getter and setter.
 */
package com.brameria.tit.main.bean;

import com.brameria.tit.framework.bean.BaseResponse;

public class RecommendResponse extends BaseResponse{


    public GetRecommendInfos info;

    public GetRecommendInfos getInfo() {
        return info;
    }

    public void setInfo(GetRecommendInfos info) {
        this.info = info;
    }
}
