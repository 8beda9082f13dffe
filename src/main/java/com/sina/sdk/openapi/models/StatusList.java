/*
 * Parses a status-list JSON string into cursors, a total count and a list of Status objects.
 */
package com.sina.sdk.openapi.models;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusList {

    public boolean        hasvisible;
    public String         previous_cursor;
    public String         next_cursor;
    public int            total_number;
    public Object[]       advertises;
    public ArrayList<Status> statusList;
    public Status statuses;
    public static StatusList parse(String jsonString) {
        // Null or empty input returns null rather than an empty list.
        if(TextUtils.isEmpty(jsonString)) {
            return null;
        }
        StatusList list = new StatusList();
        try {
            JSONObject json = new JSONObject(jsonString);
            list.hasvisible=json.optBoolean("hasvisible", false);
            // Missing cursors default to the string "0" and a missing total to 0.
            list.previous_cursor=json.optString("previous_cursor", "0");
            list.next_cursor=json.optString("next_cursor", "0");
            list.total_number=json.optInt("total_number", 0);
            JSONArray jsonArray=json.optJSONArray("statuses");
            // statusList is created only for a non-empty "statuses" array. For {"statuses":[]} it
            // stays null, with both cursors "0" and total_number 0.
            if (jsonArray!=null&&jsonArray.length()>0) {
                int size = jsonArray.length();
                list.statusList = new ArrayList<Status>(size);
                for (int i = 0; i < size; i++) {
                    // Each element goes to Status.parse; a non-object element throws JSONException
                    // here.
                    list.statusList.add(Status.parse(jsonArray.getJSONObject(i)));

                }
            }
        } catch (JSONException e) {
            // On a parse error the partly filled list is still returned instead of null.
            e.printStackTrace();
        }
        return list;
    }
}
