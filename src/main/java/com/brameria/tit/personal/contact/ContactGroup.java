/*
 * Reads every group row from the Android contacts provider and returns a map from each group's row
 * id to its title in upper case. Pad_Group in ContactInfo uses this map to turn group-membership
 * rows, which carry only a group row id, into readable titles.
 */
package com.brameria.tit.personal.contact;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import java.util.HashMap;

public class ContactGroup extends ContextWrapper {

	public ContactGroup(Context base) {
		super(base);

	}

	/************************************************************************
	 * 所有联系人组资料，由group_row_id="4",得到title="学生"
	 **************************************************************************/
	public HashMap<String, String> GetGroupReference() {
		HashMap<String, String> groupReference = new HashMap<String, String>();

		// Only the id and title columns are projected, and no selection is given, so every group
		// on the device is returned.
		Cursor groupCursor = getContentResolver().query(
				Groups.CONTENT_URI, new String[] {
						Groups._ID,// 0
						Groups.TITLE // 1
				}, null, null, null);

		// When the query returns no rows, moveToFirst is false and the method returns an empty
		// map; the cursor is still closed below.
		if (groupCursor.moveToFirst()) {

			String groupSourceID;
			String groupTitle;
			do {
				groupSourceID = groupCursor.getString(groupCursor
						.getColumnIndex(Groups._ID));
				groupTitle = groupCursor.getString(groupCursor
						.getColumnIndex(Groups.TITLE));

				// Titles are stored upper-cased, so a group titled "Students" maps to "STUDENTS".
				groupTitle = groupTitle.toUpperCase();
				groupReference.put(groupSourceID, groupTitle);

			} while (groupCursor.moveToNext());
		}
		groupCursor.close();

		return groupReference;
	}
}
