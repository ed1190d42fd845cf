/*
 * Loads the full contact list on a background thread and then hands it to a MyBookListActivity on
 * the main thread.
 */
package com.brameria.tit.personal.contact;

import android.content.Context;
import android.os.AsyncTask;

import com.brameria.tit.personal.activity.MyBookListActivity;

import java.util.ArrayList;

public class UploadBookCards {
	private Context context;
	private MyBookListActivity act;
	private static UploadBookCards uploadBook;
	private UploadBookCards(Context context){
		this.context = context;
		// act is set only when the given context is a MyBookListActivity.
		if (context instanceof MyBookListActivity){
			this.act = (MyBookListActivity) context;
		}
	}
	public static UploadBookCards getInstance(Context context){
		// Each call builds a new instance and replaces the one in the static field.
		uploadBook = new UploadBookCards(context);
		return uploadBook;
	}
	public void initBookCards(){
		AsyncTask<Integer, Integer, ArrayList<ContactBean>> asyncTask  = new AsyncTask<Integer, Integer, ArrayList<ContactBean>>(){
			@Override
			protected void onPostExecute(ArrayList<ContactBean> result) {
				// onPostExecute runs on the main thread, so the activity receives the list there.
				act.uploadedToBook(result);
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected ArrayList<ContactBean> doInBackground(Integer... params) {
				ContactInfo contactInfo = new ContactInfo(context);
				
				// GetContactList(true) may run up to three times here, and each run repeats every
				// provider query; an empty result becomes a new empty list.
				return contactInfo.GetContactList(true) != null && contactInfo.GetContactList(true).size() > 0 ? 
						(ArrayList<ContactBean>) contactInfo.GetContactList(true) : new ArrayList<ContactBean>();
			}
		};
		asyncTask.execute();
	}
	
}
