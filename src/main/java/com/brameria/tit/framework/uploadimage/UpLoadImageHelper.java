/*
 * Runs an upload off the UI thread and reports the parsed outcome to a listener. upLoadingImage
 * stores the listener on the one shared helper and starts an AsyncTask. The task's background step
 * calls HttpRequester.postFileByHttpClient. Back on the UI thread, onPostExecute parses the body
 * with the request's own parser, or with fastjson against the response class when there is no
 * parser.
 */
package com.brameria.tit.framework.uploadimage;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.network.Request;

public class UpLoadImageHelper {

	/**
	 * This sits on the shared instance, so a second upload started before the first finishes
	 * replaces the listener that both tasks report to.
	 */
	private OnUploadImageCompleteListener onUploadImageCompleteListener;
	private static UpLoadImageHelper instance = null;

	/**
	 * context is not used; the first call creates the instance and later calls return it.
	 */
	public static synchronized UpLoadImageHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UpLoadImageHelper();
		}
		return instance;
	}

	public void upLoadingImage(final Request request ,final OnUploadImageCompleteListener onUploadImageCompleteListener){
		this.onUploadImageCompleteListener = onUploadImageCompleteListener;
		new UploadingImageTask(request).execute();
	}
	
	private  class UploadingImageTask extends AsyncTask<String, Integer, String> {

		private Request request;
		public UploadingImageTask(Request request) {
			this.request = request;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... arg0) {
			return HttpRequester.postFileByHttpClient(request);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (onUploadImageCompleteListener != null) {
				if (!TextUtils.isEmpty(result)) {
					BaseResponse response = null;
					if(request.getJsonParser() != null){
						response = request.getJsonParser().parse(result);
					}else if(request.getResponseClass() != null){
						response = JSON.parseObject(result, request.getResponseClass());
					}
					// Success needs a parsed response with code 200. A response with code 500, or
					// null when neither a parser nor a class is set, goes to onUploadImageFailed.
					if (response != null && response.code == 200) {
						onUploadImageCompleteListener.onUploadImageSuccess(response);
					}else {
						onUploadImageCompleteListener.onUploadImageFailed(response);
					}
				}else{
					// An empty or null body, as after a non-200 status or an exception, fails with
					// no response.
					onUploadImageCompleteListener.onUploadImageFailed(null);
				}
			}
		}
	}
	
    public interface OnUploadImageCompleteListener<T> {
    	void onUploadImageSuccess(T result);
    	void onUploadImageFailed(BaseResponse result);
    }

}
