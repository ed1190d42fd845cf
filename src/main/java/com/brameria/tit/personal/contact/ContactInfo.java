/*
 * Builds a list of ContactBean objects from the Android contacts provider, one for each contact
 * that has a phone number and a non-null display name, in localized sort-key order. GetContactList
 * first creates beans with every detail field empty. It then runs a series of Pad_ passes over the
 * same list, mutating it in place. Each pass queries the Data table for one MIME type, walks the
 * rows, and writes a value into the bean whose contact id equals the row's CONTACT_ID.
 * Pad_FirstPhone always runs and splits the number with DivideNumber; the other passes run only
 * when isAll is true.
 */
package com.brameria.tit.personal.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactInfo extends ContextWrapper {
	private Context context = null;
	/**
	 * Field initializers run after super(base), so the base context is already attached when
	 * getContentResolver is called here.
	 */
	private ContentResolver cr = getContentResolver();
	/**
	 * Holds the last DivideNumber result, either prefix and rest, or prefix, rest and matched
	 * table value; each phone row overwrites it.
	 */
	private String[] code;

	public ContactInfo(Context base) {
		super(base);
		context = base;
	}

	/**
	 * isAll controls two things: whether the extra fields are filled, and whether the stored
	 * username keeps its dialling prefix.
	 */
	public List<ContactBean> GetContactList(Boolean isAll) {
		List<ContactBean> list_ShowData = new ArrayList<ContactBean>();
		ContactBean showData = new ContactBean();
		Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] { Contacts._ID,
						Contacts.DISPLAY_NAME,
						Contacts.HAS_PHONE_NUMBER,
						Contacts.SORT_KEY_PRIMARY,
				}, null, null, "sort_key COLLATE LOCALIZED asc");

		// Every detail field starts as an empty string, which lets each Pad_ pass test length() !=
		// 0 to decide whether a field was already filled.
		String contactId = "", username = "", sort_key = "", company = "", groupName = "", thePhone = "", fax = "", email = "", address = "", web = "";
		while (cursor.moveToNext()) {
			String has_phoneNumber = cursor.getString(
					cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));

			// HAS_PHONE_NUMBER is "1" for contacts with at least one phone row; all other contacts
			// are left out of the list entirely.
			if (has_phoneNumber.equals("1")) {
				String displayName = cursor.getString(cursor
						.getColumnIndex(Contacts.DISPLAY_NAME));
				// Contacts without a display name are skipped even when they have a phone number.
				if(displayName != null){
					contactId = cursor.getString(cursor
							.getColumnIndex(Contacts._ID));
					sort_key = cursor.getString(cursor
							.getColumnIndex(Contacts.SORT_KEY_PRIMARY));
					has_phoneNumber = cursor.getString(
							cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));

					showData = new ContactBean(contactId,
							displayName,
							username,
							sort_key,
							company,
							groupName,
							thePhone,
							fax,
							email,
							address,
							web);
					list_ShowData.add(showData);
				}

			}
		}
		cursor.close();

		// Runs before the optional passes, so username is filled in both modes; a contact with no
		// matching phone row keeps an empty username.
		Pad_FirstPhone(list_ShowData,isAll);
		if (isAll) {
			// 填入工作电话
			Pad_ThePhone(list_ShowData);
			// 填入地址
			Pad_Address(list_ShowData);
			// 填入公司
			Pad_Company(list_ShowData);
			// 填入email
			Pad_Email(list_ShowData);
			// 填入传真
			Pad_Fax(list_ShowData);
			// 填入组别
			Pad_Group(list_ShowData);
			// 填入网站
			Pad_Web(list_ShowData);
		}

		return list_ShowData;
	}

	/************************************************************************
	 * 联系人首个电话号码，拆分区号后填入 Phones.CONTENT_URI
	 **************************************************************************/
	private void Pad_FirstPhone(List<ContactBean> list_ShowData,Boolean withPrefix) {

		// Every phone row of any type is selected with no ordering, so the number kept for a
		// contact is whichever of its rows the provider returns first.
		Cursor phoneNumberCursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Data.DATA1 }, Data.MIMETYPE
				+ "='"
				+ Phone.CONTENT_ITEM_TYPE
				+ "'", null,
				null);

		while (phoneNumberCursor.moveToNext()) {
			// 联系人id
			String contactId = phoneNumberCursor.getString(phoneNumberCursor
					.getColumnIndex(Data.CONTACT_ID));

			// Each row is matched by scanning the whole list, so a pass costs about rows times
			// contacts comparisons; every Pad_ method uses this same pattern.
			for (ContactBean showData : list_ShowData) {
				// A non-empty username means this contact already received a number, so later
				// phone rows cannot overwrite it.
				if (showData.getUsername().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 电话号码
					String data1 = phoneNumberCursor
							.getString(phoneNumberCursor
									.getColumnIndex(Data.DATA1));
					// A null number becomes "", and spaces are stripped before splitting, so "+86
					// 138 0000 0000" is passed as "+8613800000000".
					data1 = data1 == null ? "" : data1;
					code = DivideNumber.getInstance(context).divideNumber( //对手机号进行快速分区号
							data1.replaceAll(" ",""));
					// The prefix is whatever DivideNumber put in its first slot, which may be an
					// empty string when the number could not be split.
					showData.setPhoneCode(code[0]);

					// 手机号码
					if(withPrefix){
						// With the prefix, the two parts are joined again, so username holds the
						// whole number without spaces; without it, only the remainder is kept.
						showData.setUsername((code[0]+code[1]).replaceAll(" ", ""));
					}else{
						showData.setUsername(code[1].trim().replaceAll(" ", ""));
					}
					
					// Contact ids are unique in the list, so the scan stops at the first match.
					break;
				}
			}

		}
		phoneNumberCursor.close();
	}

	/************************************************************************
	 * 工作电话 Phones.CONTENT_URI TYPE_WORK
	 **************************************************************************/
	private void Pad_ThePhone(List<ContactBean> list_ShowData) {
		// Only phone rows whose TYPE equals TYPE_WORK are selected; the integer constant is
		// concatenated into the selection as a quoted string.
		Cursor cursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Data.DATA1 }, Data.MIMETYPE
				+ "='"
				+ Phone.CONTENT_ITEM_TYPE
				+ "'" + " and " + Phone.TYPE + "='" + Phone.TYPE_WORK + "'",
				null, null);
		while (cursor.moveToNext()) {
			// 联系人id
			String contactId = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// Once a contact has a work number, further work rows for it are ignored, so the
				// first one returned wins.
				if (showData.getTelephone().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 电话号码
					String data1 = cursor.getString(cursor
							.getColumnIndex(Data.DATA1));
					data1 = data1 == null ? "" : data1;

					// 工作电话号码
					showData.setTelephone(data1);
					break;
				}
			}
		}
		cursor.close();
	}

	/************************************************************************
	 * 填入公司 Organization.CONTENT_URI
	 **************************************************************************/
	private void Pad_Company(List<ContactBean> list_ShowData) {
		// Selects organization rows; only the COMPANY column is read from them below.
		Cursor organizationCursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Organization.COMPANY, // 公司
				Contacts.SORT_KEY_PRIMARY }, Data.MIMETYPE
				+ "='"
				+ Organization.CONTENT_ITEM_TYPE
				+ "'",
				null, null);

		while (organizationCursor.moveToNext()) {
			// 联系人id
			String contactId = organizationCursor.getString(organizationCursor
					.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// Keeps the first company row returned for each contact.
				if (showData.getCompany().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					String company = organizationCursor
							.getString(organizationCursor
									.getColumnIndex(Organization.COMPANY));
					// A null company becomes "", which leaves the field looking unset, so a later
					// organization row for the same contact can still fill it.
					company = company == null ? "" : company;
					// 公司
					showData.setCompany(company);
					break;
				}
			}

		}
		organizationCursor.close();

	}

	/************************************************************************
	 * 传真电话 Phones.CONTENT_URI TYPE_FAX_WORK
	 **************************************************************************/
	private void Pad_Fax(List<ContactBean> list_ShowData) {
		// Only phone rows of type TYPE_FAX_WORK count as fax numbers; other fax types are not
		// selected.
		Cursor cursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Data.DATA1 }, Data.MIMETYPE
				+ "='"
				+ Phone.CONTENT_ITEM_TYPE
				+ "'" + " and " + Phone.TYPE + "='" + Phone.TYPE_FAX_WORK + "'",
				null, null);
		while (cursor.moveToNext()) {
			// 联系人id
			String contactId = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// The first work fax returned for a contact is kept.
				if (showData.getFax().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 传真号码
					String data1 = cursor.getString(cursor
							.getColumnIndex(Data.DATA1));
					data1 = data1 == null ? "" : data1;

					// 传真
					showData.setFax(data1);
					break;
				}
			}
		}
		cursor.close();
	}

	/************************************************************************
	 * 填入电子邮件 Email.CONTENT_URI
	 **************************************************************************/
	private void Pad_Email(List<ContactBean> list_ShowData) {
		// Selects every email row regardless of email type.
		Cursor cursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Data.DATA1 }, Data.MIMETYPE
				+ "='"
				+ Email.CONTENT_ITEM_TYPE
				+ "'", null, null);
		while (cursor.moveToNext()) {
			// 联系人id
			String contactId = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// Only the first email row returned for each contact is stored.
				if (showData.getEmail().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 邮件地址
					String data1 = cursor.getString(cursor
							.getColumnIndex(Data.DATA1));
					data1 = data1 == null ? "" : data1;

					// 电子邮件
					showData.setEmail(data1);
					break;
				}
			}

		}
		cursor.close();
	}

	/************************************************************************
	 * 填入地址（城市） StructuredPostal.CONTENT_URI
	 **************************************************************************/
	private void Pad_Address(List<ContactBean> list_ShowData) {
		// Only the CITY column of the postal address is read, so the address field holds just the
		// city.
		Cursor cursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				StructuredPostal.CITY }, Data.MIMETYPE
				+ "='"
				+ StructuredPostal.CONTENT_ITEM_TYPE
				+ "'", null, null);


		while (cursor.moveToNext()) {
			// 联系人id
			String contactId = cursor.getString(cursor
					.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// The first postal row with a city wins; a row with a null city stores "", so a
				// later row can still fill it.
				if (showData.getAddress().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 城市
					String data1 = cursor.getString(cursor
							.getColumnIndex(StructuredPostal.CITY));
					data1 = data1 == null ? "" : data1;

					// 地址
					showData.setAddress(data1);
					break;
				}
			}

		}
		cursor.close();

	}

	/************************************************************************
	 * 填入公司网址 Website.CONTENT_URI
	 **************************************************************************/
	private void Pad_Web(List<ContactBean> list_ShowData) {
		// Selects every website row regardless of website type.
		Cursor cursor = cr.query(Data.CONTENT_URI, new String[] {
				Data.CONTACT_ID,
				Data.DATA1 }, Data.MIMETYPE
				+ "='"
				+ Website.CONTENT_ITEM_TYPE
				+ "'", null, null);
		while (cursor.moveToNext()) {
			// 联系人id
			String contactId = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));

			for (ContactBean showData : list_ShowData) {
				// Only the first website returned for each contact is stored.
				if (showData.getWeb().length() != 0) {
					continue;
				}

				if (showData.getContactId().equals(contactId)) {
					// 网址
					String data1 = cursor.getString(cursor
							.getColumnIndex(Data.DATA1));
					data1 = data1 == null ? "" : data1;

					// 网址
					showData.setWeb(data1);
					break;
				}
			}

		}

		cursor.close();
	}

	/*************************************************************************
	 * 联系人所在组，group_row_id="4",来源于ContactGroup.GetGroupReference()
	 *************************************************************************/
	private void Pad_Group(List<ContactBean> list_ShowData) {		
		// 组别
		ContactGroup contactGroup = new ContactGroup(this);
		// The group map is rebuilt on every call by querying all groups.
		HashMap<String, String> groupReference = contactGroup.GetGroupReference();
		
		// Membership rows are ordered by contact_id, so each contact's rows arrive together.
		Cursor GroupMembershipCursor = cr.query(Data.CONTENT_URI,
				new String[] {
						Data.CONTACT_ID,// 0
						Data.DATA1
				},

				Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'",
				null, "contact_id COLLATE LOCALIZED asc");
		
		// For membership rows, DATA1 holds the group's row id, which is the key in groupReference.
		String group_ROW_ID;// 组别属性row id
		//前提contact--MIMETYPE = "vnd.android.cursor.item/group_membership"
		//得到contactId，然后对比 group_row_id
		while (GroupMembershipCursor.moveToNext()) {
			 String contact_id = GroupMembershipCursor
			 .getString(GroupMembershipCursor
			 .getColumnIndex("contact_id"));

			for (ContactBean showData : list_ShowData) {
				// Unlike the other passes, this one has no already-filled check: every membership
				// row of a contact adds to its group name.
				if (!showData.getContactId().equals(contact_id)) {
					continue;
				}

				group_ROW_ID = GroupMembershipCursor
						.getString(GroupMembershipCursor
								.getColumnIndex(Data.DATA1));

				String groupTitle_Temp = groupReference.get(group_ROW_ID);
				// A group id missing from the map gives an empty title, and the bean's group name
				// is left as it was.
				groupTitle_Temp = groupTitle_Temp == null ? "" : groupTitle_Temp;

				if (groupTitle_Temp.length() <= 0) {
					showData
							.setGroupName(showData.getGroupName() == null ? ""
									: showData.getGroupName());
					break;
				}

				// 将每个联系人的所有来源组别资料组装成以逗号作为分隔符
				showData.setGroupName(showData.getGroupName() == null ? groupTitle_Temp
						+ ","
						: showData.getGroupName() + groupTitle_Temp + ",");
				break;
			}

		}
		GroupMembershipCursor.close();

		// 处理掉组别为空的数据，只需处理一次
		for (ContactBean showData : list_ShowData) {
			showData.setGroupName(showData.getGroupName() == null ? ""
					: showData.getGroupName());
		}
	}

}
