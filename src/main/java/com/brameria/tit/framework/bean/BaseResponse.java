package com.brameria.tit.framework.bean;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {
	private static final long serialVersionUID = -8812698446169292714L;
	/** code: code=200 为成功，其他为错误码。 */
	public int code = -10000;
	/** result: 错误描述 ,是方便开发人员定位问题用的。 */
	public String result;
}
