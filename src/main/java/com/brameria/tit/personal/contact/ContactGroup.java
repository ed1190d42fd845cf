package com.brameria.tit.personal.contact;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import java.util.HashMap;

/**
 * Reads the contact groups through the content resolver of the wrapped context, so it needs a
 * Context that can query the contacts provider.
 */
public class ContactGroup extends ContextWrapper {

	public ContactGroup(Context base) {
		super(base);

	}

	/************************************************************************
	 * 所有联系人组资料，由group_row_id="4",得到title="学生"
	 **************************************************************************/
	public HashMap<String, String> GetGroupReference() {
		HashMap<String, String> group_Reference = new HashMap<String, String>();

		Cursor GroupMembershipCursor = getContentResolver().query(
				Groups.CONTENT_URI, new String[] {
						Groups._ID,// 0
						Groups.TITLE // 1
				}, null, null, null);

		// An empty result skips the loop and returns an empty map, not null.
		if (GroupMembershipCursor.moveToFirst()) {

			String groupSourceID;
			String groupTitle;
			do {
				groupSourceID = GroupMembershipCursor.getString(GroupMembershipCursor
						.getColumnIndex(Groups._ID));
				groupTitle = GroupMembershipCursor.getString(GroupMembershipCursor
						.getColumnIndex(Groups.TITLE));

				// Titles are stored in upper case, so group names shown later are upper case too.
				groupTitle = groupTitle.toUpperCase();
				// Keys are group row ids as strings, matching the DATA1 values of group membership
				// rows.
				group_Reference.put(groupSourceID, groupTitle);

			} while (GroupMembershipCursor.moveToNext());
		}
		GroupMembershipCursor.close();

		return group_Reference;
	}
}
