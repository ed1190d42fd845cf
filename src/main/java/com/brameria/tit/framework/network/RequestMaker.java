/*
 * Builds the Request for each server interface. Each public method picks an interface constant and
 * either a parser or a response class for the reply, then passes its parameter names and values to
 * make, which puts them into the request's ordered map. The class keeps no state, so each call
 * returns a new Request. Whether the request is sent as GET or POST comes from the interface
 * definition, not from here.
 */
package com.brameria.tit.framework.network;

import com.alibaba.fastjson.JSON;
import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.parser.BaseParser;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.parser.CheckedCodeParser;
import com.brameria.tit.login.parser.CheckingParser;
import com.brameria.tit.login.parser.LoginParser;
import com.brameria.tit.login.parser.RegisterParser;
import com.brameria.tit.login.parser.ResetParser;
import com.brameria.tit.main.parser.AdvertiseParser;
import com.brameria.tit.main.parser.CourseDetailParser;
import com.brameria.tit.main.parser.EvaluateParser;
import com.brameria.tit.main.parser.EvaluateRecordCParser;
import com.brameria.tit.main.parser.EvaluateRecordParser;
import com.brameria.tit.main.parser.ExpertCityParser;
import com.brameria.tit.main.parser.ExpertDataParser;
import com.brameria.tit.main.parser.ExpertFieldParser;
import com.brameria.tit.main.parser.FindCourseParser;
import com.brameria.tit.main.parser.FindExpertParser;
import com.brameria.tit.main.parser.GetCollectionCParser;
import com.brameria.tit.main.parser.GetCollectionParser;
import com.brameria.tit.main.parser.HotSearchParser;
import com.brameria.tit.main.parser.RecommendParser;
import com.brameria.tit.main.parser.ReportParser;
import com.brameria.tit.main.parser.SearchParser;
import com.brameria.tit.personal.bean.AvaterBean;
import com.brameria.tit.personal.contact.ContactBean;
import com.brameria.tit.personal.response.GetApplyTeaResponse;
import com.brameria.tit.personal.response.HasMessageResponse;
import com.brameria.tit.personal.response.HeadImageResponse;
import com.brameria.tit.personal.response.MyCardBoxResponse;
import com.brameria.tit.personal.response.MyEvaResponse;
import com.brameria.tit.personal.response.MyLessonResponse;
import com.brameria.tit.personal.response.NearbyBodyResponse;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.personal.response.SpecialManResponse;
import com.brameria.tit.personal.response.SysMsgListResponse;
import com.brameria.tit.personal.response.TradeResponse;
import com.brameria.tit.set.response.GetSettingResponse;

import java.io.File;
import java.util.ArrayList;

import static com.brameria.tit.framework.network.ServerInterfaceDefinition.*;

/**
 * 构造各接口的Request
 */
public class RequestMaker {
	private static RequestMaker requestMaker;

	/**
	 * Created on the first call and reused afterwards; the object has no fields of its own, so one
	 * instance serves every caller.
	 */
	public static RequestMaker getInstance() {
		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}

	/**
	 * @param keyValues 参数名与参数值交替排列
	 */
	private Request make(ServerInterfaceDefinition opt, BaseParser<? extends BaseResponse> parser,
			Class<? extends BaseResponse> responseClass, String... keyValues) {
		Request request = new Request(opt, parser, responseClass);
		// Reads the arguments two at a time; an odd name at the end has no value and is dropped.
		// Example: ("a","1","b") gives only a=1. A name given twice keeps its first place in the
		// map but takes the later value.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			request.getParamsMap().put(keyValues[i], keyValues[i + 1]);
		}
		return request;
	}

	// ---------------- 登录注册 ----------------

	public Request getLoginRequest(String username, String password) {
		// Passing a parser with a null class means the task reads the reply with LoginParser, not
		// with fastjson's mapping.
		return make(OPT_LOGIN, new LoginParser(), null, "j_username", username, "j_password", password);
	}

	/** 检查手机号是否已注册 */
	public Request getCheckingRequest(String mobile) {
		// The mobile number is sent under the parameter name username.
		return make(OPT_CHECKING, new CheckingParser(), null, "username", mobile);
	}

	/** 发送短信验证码 */
	public Request getCodeRequest(String mobile) {
		// Same interface as getModifySmsCode; this one takes the number from the caller and reads
		// the reply with CheckedCodeParser.
		return make(OPT_CHECKCODE, new CheckedCodeParser(), null, "mobile", mobile);
	}

	/** 给当前登录手机号发送短信验证码 */
	public Request getModifySmsCode() {
		// The number is read from SharedPrefHelper when the request is built, not when it is sent,
		// and fastjson maps the reply onto SubBaseResponse.
		return make(OPT_CHECKCODE, null, SubBaseResponse.class, "mobile", SharedPrefHelper.getInstance().getUserName());
	}

	/** 校验短信验证码 */
	public Request getVerificationCodeRequest(String mobile, String code) {
		// The reply is read by the same CheckedCodeParser that getCodeRequest uses.
		return make(OPT_VERIFICATIONCODE, new CheckedCodeParser(), null, "mobile", mobile, "code", code);
	}

	public Request getRegisterRequest(String username, String password, String mobile) {
		// The parameters are sent in the order username, password, mobile.
		return make(OPT_REGIST, new RegisterParser(), null, "username", username, "password", password, "mobile",
				mobile);
	}

	public Request getResetRequest(String username, String password, String code) {
		// The code goes with the new password in the same request.
		return make(OPT_RESET, new ResetParser(), null, "username", username, "password", password, "code", code);
	}

	// ---------------- 首页、找专家、找课程 ----------------

	public Request getRecommendInfo() {
		// There are no parameters, so a GET sends the bare URL and a POST sends an empty form.
		return make(OPT_RECOMMENDINFO, new RecommendParser(), null);
	}

	public Request getadvertist() {
		return make(OPT_ADVERTIST, new AdvertiseParser(), null);
	}

	public Request getFindExperts(String max, String offset) {
		// The paging values are passed on as strings without change; the other find-expert
		// builders add sort or filter names to this pair.
		return make(OPT_FINDEXPERT, new FindExpertParser(), null, "max", max, "offset", offset);
	}

	/** @param sort 排序方式 */
	public Request getFindExpertOrder(String max, String offset, String sort) {
		return make(OPT_FINDEXPERT, new FindExpertParser(), null, "max", max, "offset", offset, "sort", sort);
	}

	public Request getFindExpertFilters(String max, String offset, String teacherType, String professionalDirection,
			String city) {
		// All five names are always added, so an empty filter is still sent, e.g. city "" becomes
		// "city=".
		return make(OPT_FINDEXPERT, new FindExpertParser(), null, "max", max, "offset", offset, "teacherType",
				teacherType, "professionalDirection", professionalDirection, "city", city);
	}

	public Request getExpertCity() {
		// No parameters; the reply is read by ExpertCityParser.
		return make(OPT_EXPERTCITY, new ExpertCityParser(), null);
	}

	public Request getExpertFields() {
		return make(OPT_EXPERTFIELD, new ExpertFieldParser(), null);
	}

	public Request getFindCourses(String max, String offset) {
		// Same paging pair as getFindExperts, on the course interface with FindCourseParser.
		return make(OPT_FINDCOURSE, new FindCourseParser(), null, "max", max, "offset", offset);
	}

	/** @param sort 排序方式 */
	public Request getFindCourseOrders(String max, String offset, String sort) {
		return make(OPT_FINDCOURSE, new FindCourseParser(), null, "max", max, "offset", offset, "sort", sort);
	}

	public Request getFindCoursefilters(String max, String offset, String lessonType, String professionalDirection) {
		// Both filter names are always added, even when empty.
		return make(OPT_FINDCOURSE, new FindCourseParser(), null, "max", max, "offset", offset, "lessonType",
				lessonType, "professionalDirection", professionalDirection);
	}

	/** 讲师详情 */
	public Request getExpertDataRequest(String id) {
		// The id is passed on as given.
		return make(OPT_EXPERTDATA, new ExpertDataParser(), null, "id", id);
	}

	/** 课程详情 */
	public Request getCourseDetailRequest(String id) {
		return make(OPT_COURSEDETAIL, new CourseDetailParser(), null, "id", id);
	}

	/** 讲师的评价列表 */
	public Request getEvaluateLists(String max, String offset, String teacherId) {
		// The paging pair plus the id of the teacher whose evaluations are listed.
		return make(OPT_EXPERTEVALUATELIST, new EvaluateRecordParser(), null, "max", max, "offset", offset,
				"teacherId", teacherId);
	}

	/** 课程的评价列表 */
	public Request getEvaluateCLists(String max, String offset, String lessonId) {
		// Same as getEvaluateLists except that it uses the course interface and parser and sends
		// lessonId.
		return make(OPT_COURSEEVALUATELIST, new EvaluateRecordCParser(), null, "max", max, "offset", offset,
				"lessonId", lessonId);
	}

	/** 评价讲师; level 星级, isName 是否匿名 */
	public Request getEvaluateEs(String type, String level, String content, String teacherId, String isName) {
		// Both evaluation builders use OPT_EVALUATE; only the name of the target id differs,
		// teacherId here and lessonId in getEvaluateCs.
		return make(OPT_EVALUATE, new EvaluateParser(), null, "type", type, "level", level, "content", content,
				"teacherId", teacherId, "isName", isName);
	}

	/** 评价课程; level 星级, isName 是否匿名 */
	public Request getEvaluateCs(String type, String level, String content, String lessonId, String isName) {
		return make(OPT_EVALUATE, new EvaluateParser(), null, "type", type, "level", level, "content", content,
				"lessonId", lessonId, "isName", isName);
	}

	/** 搜索讲师 */
	public Request getSearchEs(String searchType, String searchContent) {
		// Same interface as getSearchCs, but the reply is read with FindExpertParser, so the
		// parser, not the interface, decides the result type.
		return make(OPT_SEARCH, new FindExpertParser(), null, "searchType", searchType, "searchContent",
				searchContent);
	}

	/** 搜索课程 */
	public Request getSearchCs(String searchType, String searchContent) {
		return make(OPT_SEARCH, new SearchParser(), null, "searchType", searchType, "searchContent", searchContent);
	}

	public Request getHotSearchs() {
		// No parameters.
		return make(OPT_HOTSEARCH, new HotSearchParser(), null);
	}

	/** 举报评价; id 评价id */
	public Request getReports(String content, String id) {
		// The content and the evaluation id are sent together in one form.
		return make(OPT_REPORT, new ReportParser(), null, "content", content, "id", id);
	}

	/** 收藏讲师 */
	public Request getCollectionRequest(String teacherId) {
		// Adding and removing a teacher both use GetCollectionParser; removing takes the
		// collection record id, not the teacher id.
		return make(OPT_COLLECTION, new GetCollectionParser(), null, "teacherId", teacherId);
	}

	/** 取消收藏讲师; id 为teacherCollectId */
	public Request getSubCollectionRequest(String id) {
		return make(OPT_SUBCOLLECTION, new GetCollectionParser(), null, "id", id);
	}

	/** 收藏课程 */
	public Request getCollectionCRequest(String lessonId) {
		// The course version of the pair above, with GetCollectionCParser.
		return make(OPT_COLLECTIONC, new GetCollectionCParser(), null, "lessonId", lessonId);
	}

	/** 取消收藏课程; id 为lessonCollectId */
	public Request getSubCollectionCRequest(String id) {
		return make(OPT_SUBCOLLECTIONC, new GetCollectionCParser(), null, "id", id);
	}

	// ---------------- 个人中心 ----------------

	/** 我的名片 */
	public Request getPersonInfoRequest() {
		// From here on the builders pass no parser, so fastjson maps each reply onto the response
		// class given.
		return make(OPT_GETPERSONINFO, null, PersonInfoResponse.class);
	}

	/** 我的头像 */
	public Request getShowHeadImageRequest() {
		return make(OPT_SHOWHEADIMAGE, null, HeadImageResponse.class);
	}

	/** 上传头像图片 */
	public Request getUploadImgRequest(String path) {
		// The image goes under the key file in the file map, apart from the text parameters; new
		// File only wraps the path and does not check that it exists.
		Request request = make(OPT_UPDATEPOTO, null, AvaterBean.class);
		request.getFileParams().put("file", new File(path));
		return request;
	}

	/** 修改名片; id 名片id, job 为职位(title) */
	public Request getUpdatePerInfoRequest(String id, String name, String trade, String address, String company,
			String job, String mobile, String email) {
		// job is sent under the name title; the order is id, name, trade, address, company, title,
		// mobile, email.
		return make(OPT_UPDATEPERINFO, null, SubBaseResponse.class, "id", id, "name", name, "trade", trade, "address",
				address, "company", company, "title", job, "mobile", mobile, "email", email);
	}

	public Request getTradeCatgoryRequest() {
		// No parameters.
		return make(OPT_TRADECATGORY, null, TradeResponse.class);
	}

	/** 名片盒 */
	public Request getMyBoxRequest() {
		return make(OPT_GETCARDBOX, null, MyCardBoxResponse.class);
	}

	/** 从名片盒删除名片; id 名片id */
	public Request getRemoveCardRequest(String id) {
		return make(OPT_REMOVECARDS, null, SubBaseResponse.class, "id", id);
	}

	/** 通讯录联系人及其交换状态 */
	public Request getMyBookListRequest() {
		// The reply is mapped onto the same MyCardBoxResponse as the card box.
		return make(OPT_GETBOOLLIST, null, MyCardBoxResponse.class);
	}

	/** 上传通讯录; contacts 为联系人列表的JSON */
	public Request getUploadBookRequest(ArrayList<ContactBean> contacts) {
		// The whole list becomes one JSON string in a single parameter. Example: two contacts give
		// contacts=[{...},{...}], which is form-encoded when sent.
		return make(OPT_UPLOADBOOK, null, SubBaseResponse.class, "contacts", JSON.toJSONString(contacts));
	}

	/** 收藏的讲师 */
	public Request getSpecialManRequest(String max, String offset) {
		// The paging pair, with the reply mapped onto SpecialManResponse.
		return make(OPT_GETSPECIALMAN, null, SpecialManResponse.class, "max", max, "offset", offset);
	}

	/** 收藏的课程 */
	public Request getLessonRequest(String max, String offset) {
		// The paging pair, with the reply mapped onto MyLessonResponse.
		return make(OPT_GETLESSON, null, MyLessonResponse.class, "max", max, "offset", offset);
	}

	/** 我的评价 */
	public Request getMyEvaRequest(String max, String offset) {
		// The paging pair, with the reply mapped onto MyEvaResponse.
		return make(OPT_GETMYEVA, null, MyEvaResponse.class, "max", max, "offset", offset);
	}

	/** 删除我的评价; ids 为评价id列表的JSON */
	public Request getDeleteEvaRequest(ArrayList<Integer> ids) {
		// Example: ids 3 and 5 give ids="[3,5]".
		return make(OPT_EVADELETE, null, SubBaseResponse.class, "ids", JSON.toJSONString(ids));
	}

	/** 申请成为专家; field 擅长领域, introduce 自我介绍 */
	public Request getApplyTeaRequest(String name, String mobile, String field, String introduce) {
		// The four fields are sent in the order name, mobile, field, introduce.
		return make(OPT_APPLYTEACHER, null, GetApplyTeaResponse.class, "name", name, "mobile", mobile, "field",
				field, "introduce", introduce);
	}

	// ---------------- 设置 ----------------

	public Request getChangePswRequest(String username, String oldPassword, String password) {
		// The username and both passwords go in one request.
		return make(OPT_MODIFYPSW, null, SubBaseResponse.class, "username", username, "oldPassword", oldPassword,
				"password", password);
	}

	public Request getFeedbackRequest(String content) {
		// The content is sent as given.
		return make(OPT_FEEDBACK, null, SubBaseResponse.class, "content", content);
	}

	/** 设置是否公开隐私信息("true"/"false") */
	public Request getSecretSetRequest(String allowPrivacyOpen) {
		// This version writes the setting; the version with no argument reads it back through
		// OPT_SECRETGET. The value is sent exactly as passed.
		return make(OPT_SECRETSET, null, SubBaseResponse.class, "allowPrivacyOpen", allowPrivacyOpen);
	}

	/** 读取隐私设置 */
	public Request getSecretSetRequest() {
		return make(OPT_SECRETGET, null, GetSettingResponse.class);
	}

	// ---------------- 名片交换、消息 ----------------

	/** 按用户名(二维码所带)查看名片 */
	public Request getSwepGetBodyRequest(String username) {
		// Mapped onto the same PersonInfoResponse as getPersonInfoRequest and getShowCardRequest,
		// so one's own card and a looked-up card are read the same way.
		return make(OPT_SWEPGETBODY, null, PersonInfoResponse.class, "username", username);
	}

	/** 向该用户发送交换名片邀请 */
	public Request getSendChangeRequest(String userId) {
		// The user id is sent as given.
		return make(OPT_SENDCARD, null, SubBaseResponse.class, "userId", userId);
	}

	/** 同意交换; id 为消息jsonBody中的邀请id */
	public Request getAgreeMsgRequest(int id, int messageId) {
		// Both ints become decimal strings: id 12 and messageId 40 are sent as "12" and "40".
		return make(OPT_AGREECARD, null, SubBaseResponse.class, "id", String.valueOf(id), "messageId",
				String.valueOf(messageId));
	}

	/** 忽略交换邀请 */
	public Request getIgnoreMsgRequest(int messageId) {
		// The message id is sent as its decimal string.
		return make(OPT_IGNORESYSMSG, null, SubBaseResponse.class, "messageId", String.valueOf(messageId));
	}

	/** 标记消息已读 */
	public Request getChangeToHasReadRequest(int messageId) {
		return make(OPT_READMESSAGE, null, SubBaseResponse.class, "messageId", String.valueOf(messageId));
	}

	/** 未读消息数 */
	public Request getHasMessageRequest() {
		// No parameters; the reply is mapped onto HasMessageResponse.
		return make(OPT_HASMESSAGE, null, HasMessageResponse.class);
	}

	/** 系统消息列表 */
	public Request getSysMsgListRequest(String category) {
		// The category is passed on without change.
		return make(OPT_SYSMSGLIST, null, SysMsgListResponse.class, "category", category);
	}

	/** 按名片id查看名片 */
	public Request getShowCardRequest(int cardId) {
		// The int card id is sent as its decimal string under the name id.
		return make(OPT_SHOWCARD, null, PersonInfoResponse.class, "id", String.valueOf(cardId));
	}

	/** 附近的人; range 范围(米) */
	public Request getNearBodyRequest(double longitude, double latitude, boolean isShare, int range) {
		// The numbers and the boolean go through String.valueOf: longitude 116.5 gives "116.5",
		// isShare true gives "true" and range 500 gives "500".
		return make(OPT_FINDUSERSNEARBY, null, NearbyBodyResponse.class, "longitude", String.valueOf(longitude),
				"latitude", String.valueOf(latitude), "isShare", String.valueOf(isShare), "range",
				String.valueOf(range));
	}

	/** 一起按: 开始分享并取得同时按下的人; range 范围(米) */
	public Request getPressAllOneRequest(double longitude, double latitude, int range) {
		// Paired with getPressAllEndRequest, which ends the sharing this request starts.
		return make(OPT_BEGINNEARSHARE, null, NearbyBodyResponse.class, "longitude", String.valueOf(longitude),
				"latitude", String.valueOf(latitude), "range", String.valueOf(range));
	}

	/** 一起按: 结束分享 */
	public Request getPressAllEndRequest() {
		// No parameters.
		return make(OPT_ENDNEARSHARE, null, SubBaseResponse.class);
	}

	/** 滑动派发名片 */
	public Request getSlideShareRequest(double longitude, double latitude) {
		// Only the position is sent.
		return make(OPT_SLIDESHARE, null, SubBaseResponse.class, "longitude", String.valueOf(longitude), "latitude",
				String.valueOf(latitude));
	}

	/** 接收该用户滑动派发的名片 */
	public Request getSlideShareAgreeRequest(int userId) {
		// The user id is sent as its decimal string.
		return make(OPT_SLIDESHAREAGREE, null, SubBaseResponse.class, "userId", String.valueOf(userId));
	}

	public Request getUpdateMyLocationRequest(double longitude, double latitude) {
		// The position goes out as two decimal strings, longitude first.
		return make(OPT_UPDATELOCATION, null, SubBaseResponse.class, "longitude", String.valueOf(longitude),
				"latitude", String.valueOf(latitude));
	}

	/** 记录推送设备; userId/channelId 为推送服务所给 */
	public Request getBDBindDeviceRequest(String userId, String channelId, int deviceType) {
		// deviceType is sent as a decimal string after userId and channelId.
		return make(OPT_RECORDDEVICEINFO, null, SubBaseResponse.class, "userId", userId, "channelId", channelId,
				"deviceType", String.valueOf(deviceType));
	}
}
