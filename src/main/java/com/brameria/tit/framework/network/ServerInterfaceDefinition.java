/*
 * Catalogues the server endpoints the client calls, pairing each relative path with an HTTP method
 * and a retry count. Entries built from a path alone keep the POST default and a retry count of 1,
 * while entries that name GET override the method. No entry uses the three-argument constructor,
 * so every retryNumber here is 1. Callers read the path, method and retry count through the
 * getters, and can turn the nested RequestMethod into its name string.
 */
package com.brameria.tit.framework.network;

public enum ServerInterfaceDefinition {

	/**
	 * Paths are relative and begin with a slash; some end in .json and others have no extension,
	 * so callers receive each path exactly as written.
	 */
	OPT_GETBOOLLIST("/cardBox/contacts.json",RequestMethod.GET),
	OPT_GETCARDBOX("/cardBox/show.json",RequestMethod.GET),
	OPT_GETSPECIALMAN("/TeacherCollect/index.json",RequestMethod.GET),
	OPT_GETLESSON("/LessonCollect/index.json",RequestMethod.GET),
	OPT_GETMYEVA("/Comments/myCommentsList.json",RequestMethod.GET),
	OPT_APPLYTEACHER("/tempTeacher/applyTeacher.json"),
	OPT_GETPERSONINFO("/card/showMyCard.json",RequestMethod.GET),
	OPT_REMOVECARDS("/cardBox/deleteCard"),
	OPT_MODIFYPSW("/member/changePwd.json"),
	OPT_FEEDBACK("/about/aboutSave",RequestMethod.GET),
	OPT_SECRETSET("/setting/changeShow.json",RequestMethod.GET),
	OPT_SECRETGET("/setting/getMySetting.json",RequestMethod.GET),
	OPT_SWEPGETBODY("/card/cardQuickLook.json",RequestMethod.GET),
	OPT_SENDCARD("/InvitationShare/sendInvitationMessage"),
	OPT_AGREECARD("/InvitationShare/agreeAndShare"),
	OPT_READMESSAGE("/message/readMessage"),
	OPT_FINDUSERSNEARBY("/NearShare/findUsersNearBy"),
	OPT_BEGINNEARSHARE("/NearShare/beginNearShare"),
	OPT_ENDNEARSHARE("/NearShare/endNearShare"),
	OPT_SLIDESHARE("/NearShare/slideShare"),
	OPT_UPDATEPOTO("/MemberMng/updatePoto.json"),
	OPT_UPDATEPERINFO("/card/update.json"),
	OPT_SHOWHEADIMAGE("/profile/showImage.json"),
	OPT_EVADELETE("/comments/delete"),
	OPT_HASMESSAGE("/messageBox/getMessages.json",RequestMethod.GET),
	OPT_TRADECATGORY("/CommonTag/tradeCatgory.json"),
	OPT_UPLOADBOOK("/tempCard/save.json"),
	OPT_UPDATELOCATION("/userLocation/updateMyLocation"),
	OPT_CHECKCODE("/SmsVerification/sendSmsVerification.json"),
	OPT_VERIFICATIONCODE("/SmsVerification/checkSignNumber.json"),
	OPT_REGIST("/member/save.json"),
	OPT_RESET("/member/resetPwd.json"),
	OPT_CHECKING("/member/checkMemberExist"),
	/**
	 * Login posts to the Spring Security check path and takes the default POST, since it names no
	 * method.
	 */
	OPT_LOGIN("/j_spring_security_check"),
	OPT_RECOMMENDINFO("/RecommendItem/recommendList.json",RequestMethod.GET),
	OPT_EXPERTDATA("/teacher/show.json",RequestMethod.GET),
	OPT_COURSEDETAIL("/lesson/show.json",RequestMethod.GET),
	OPT_FINDEXPERT("/teacher/teachers.json",RequestMethod.GET),
	OPT_EXPERTCITY("/CommonTag/serviceCitys.json",RequestMethod.GET),
	OPT_EXPERTFIELD("/CommonTag/professionalDirections.json",RequestMethod.GET),
	OPT_FINDCOURSE("/lesson/lessons.json",RequestMethod.GET),
	OPT_EXPERTEVALUATELIST("/Comments/teacherCommentList.json",RequestMethod.GET),
	OPT_COURSEEVALUATELIST("/Comments/lessonCommentList.json",RequestMethod.GET),
	OPT_EVALUATE("/Comments/save.json"),
	OPT_SEARCH("/teacher/search.json"),
	OPT_HOTSEARCH("/CommonTag/serviceHotSearch.json",RequestMethod.GET),
	OPT_REPORT("/comments/toReport.json"),
	OPT_ADVERTIST("/advertising/advertisingList.json"),
	OPT_COLLECTION("/TeacherCollect/save.json",RequestMethod.GET),
	OPT_SUBCOLLECTION("/TeacherCollect/delete.json",RequestMethod.GET),
	OPT_COLLECTIONC("/LessonCollect/save.json",RequestMethod.GET),
	OPT_SUBCOLLECTIONC("/LessonCollect/delete.json",RequestMethod.GET),
	OPT_SLIDESHAREAGREE("/NearShare/slideShareAgree"),
	OPT_SYSMSGLIST("/messageBox/appShow.json"),
	OPT_SHOWCARD("/card/show.json",RequestMethod.GET),
	OPT_IGNORESYSMSG("/InvitationShare/rejectInvitation"),
	OPT_RECORDDEVICEINFO("/userDevice/recordDeviceInfo")
	
	;
	/**
	 * Field initializers run before constructor bodies, so POST remains the method for every entry
	 * whose constructor leaves it unset.
	 */
	private RequestMethod requestMethod = RequestMethod.POST;

	public String getOpt() {
		return opt;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public int getRetryNumber() {
		return retryNumber;
	}


	/**
	 * Pairs each method constant with its upper-case name, so GET.getRequestMethodName() returns
	 * "GET" for code that needs the method as text.
	 */
	public enum RequestMethod {
		POST("POST"), GET("GET");
		private String requestMethodName;

		RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}

		public String getRequestMethodName() {
			return requestMethodName;
		}
	}

	/**
	 * Although it is declared after the constants, it is initialized before any constructor body
	 * runs, so the value 1 survives unless the three-argument constructor overwrites it.
	 */
	private int retryNumber = 1;
	private String opt;

	/**
	 * Path-only constructor that keeps both defaults; for example, OPT_REGIST becomes a POST to
	 * /member/save.json with one retry.
	 */
	ServerInterfaceDefinition(String opt) {
		this.opt = opt;
	}

	/**
	 * Used by the GET entries; for example, OPT_SHOWCARD gives GET /card/show.json with the
	 * default retry count of 1.
	 */
	ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}

	ServerInterfaceDefinition(String opt, RequestMethod requestMethod,
			int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}
}
