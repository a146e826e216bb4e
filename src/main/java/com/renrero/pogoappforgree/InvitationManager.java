/*
 * Keeps invitation ids as one comma-joined string under a single key of a private preferences
 * file, merging new ids in and counting them. addNewIds stores the list with spaces removed, and
 * getInvitedNum splits it without trimming.
 */
package com.renrero.pogoappforgree;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class InvitationManager {
	private static final String TAG = "InvitManage";
	private Context mContext;
	private SharedPreferences mPref;

	//Shared Preferences key name
	private String KEY_INVIT_IDS = "invit_ids";
	
	public InvitationManager(Context context) {
		mContext = context;
		mPref = mContext.getSharedPreferences("pogoapp", Context.MODE_PRIVATE);
	}

	public void addNewIds(String invit_data) {
		//Read saved data
		String saved_data = mPref.getString(KEY_INVIT_IDS, "");
		Log.d(TAG,"SAVED ids ="+saved_data);

		//Separate invit_data to invit_list
		String local_str;
		// Spaces are stripped before splitting. Input that is empty after stripping returns
		// without touching storage.
		local_str = invit_data.replaceAll(" ", "");
		if(local_str.length() == 0) return;
		String[] invit_list = local_str.split(",");

		//Separate saved_data to array_list
		local_str = saved_data.replaceAll(" ", "");
		ArrayList<String> id_array;		
		if(local_str.length() != 0) {
			String [] saved_list = local_str.split(",");
			id_array = new ArrayList<String>(Arrays.asList(saved_list));			
		} else {
			id_array = new ArrayList<String>();
		}

		//Merge id_array and invit_list
		int list_id;
		// An id is appended in input order only when absent, which also drops repeats within the
		// input. Saved "a,b" plus "b, c,c" stores "a,b,c".
		for(int j=0; j<invit_list.length; j++) {
			list_id = id_array.indexOf(invit_list[j]);
			if(-1 == list_id) {
				id_array.add(invit_list[j]);
			}
		}
		
		//make updated string data.
		StringBuilder builder = new StringBuilder();
		Iterator<String> i = id_array.iterator();
		while(i.hasNext()) {
			builder.append(i.next());
			if(i.hasNext()) builder.append(",");
		}

		//write to Shared Prefrence
		SharedPreferences.Editor id_editor = mPref.edit();
		id_editor.putString(KEY_INVIT_IDS,builder.toString());
		// commit writes synchronously, so a following getInvitedNum sees the new list.
		id_editor.commit();
		
		Log.d(TAG,"NEW ids ="+builder.toString());
	}

	public int getInvitedNum() {
		//Read saved data
		int id_num;
		String saved_data = mPref.getString(KEY_INVIT_IDS, "");
		// A missing or empty value counts as zero ids.
		if(saved_data.length() == 0) {
			id_num = 0;
		} else {
			String[] id_list = saved_data.split(",");
			Log.d(TAG,"ID num = "+id_list.length);
			id_num = id_list.length;
		}
		return(id_num);
	}
}
