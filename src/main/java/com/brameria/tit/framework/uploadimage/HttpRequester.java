/*
 * Sends a request's text and file parameters as one multipart POST and returns the response body
 * as a UTF-8 string. The URL is the app's server address followed by the request's interface opt
 * value. Each text entry becomes a string part and each file a file part, and both sets are logged
 * before sending. Only a 200 status reads the body and saves the session cookie from the client's
 * cookie store. Any other status aborts the post, and any exception is printed; both return null.
 */
package com.brameria.tit.framework.uploadimage;

import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.network.ReqClient;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.cookie.CookieStoreUtil;
import com.brameria.tit.framework.util.LogUtil;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
	 
    
	
	/**
	 * Posts the request's text and file parameters as a multipart entity.
	 * @param request
	 * @return the response body, or null on failure
	 */
	public static  String postFileByHttpClient(Request request){
		String resultString = null;
		try{
			// The client's cookie store is what CookieStoreUtil receives after a successful call.
			DefaultHttpClient client = ReqClient.getInstance();
			String url = SoftApplication.softApplication.getAppInfo().serverAddress+request.getServerInterfaceDefinition().getOpt();
			LogUtil.log("url:"+url);
			HttpPost httppost = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity();
			Map<String,String> stringMap=request.getParamsMap();
			// A null or empty map adds no text parts and logs nothing; the log text is built only
			// when there are entries.
			if(stringMap!=null && !stringMap.isEmpty()){
				StringBuffer sb = new StringBuffer();
				for(Entry<String, String>entry:stringMap.entrySet()){
					sb.append("\u53c2\u6570(\u6587\u5b57)\uff1a"+entry.getKey()+" \u503c\uff1a"+entry.getValue()+"\n");
					reqEntity.addPart(entry.getKey(), new StringBody(entry.getValue()));
				}
				LogUtil.log(sb.toString());
			}
			Map<String,File> fileMap = request.getFileParams();
			// Like the text parameters, a null or empty file map adds no parts.
			if(fileMap!=null && !fileMap.isEmpty()){
				StringBuffer sb = new StringBuffer();
				for(Entry<String,File>entry:fileMap.entrySet()){
					// A null File value throws here, so the catch below prints it and the method
					// returns null.
					sb.append("\u53c2\u6570(\u6587\u4ef6)\uff1a"+entry.getKey()+" \u503c(\u6587\u4ef6\u8def\u5f84)\uff1a"+entry.getValue().getAbsolutePath()+"\n");
					reqEntity.addPart(entry.getKey(), new FileBody(entry.getValue()));
				}
				LogUtil.log(sb.toString());
			}
			httppost.setEntity(reqEntity);
			HttpResponse response = client.execute(httppost);
			// Any code but 200, such as 302 or 500, aborts the post and leaves resultString null.
			if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
				LogUtil.log("\u8fd4\u56degetStatusCode="+response.getStatusLine().getStatusCode());
				if(httppost != null){
					httppost.abort();
				}
			}
			else{
				// the cookie store is only saved when the request succeeded
				CookieStoreUtil.saveNewJsessionCookie(client.getCookieStore());
				resultString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				LogUtil.log("\u8fd4\u56de\uff1a"+resultString);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return resultString;
	}
	
		 
	
	
	
}
