/*
 * Holds the id and text of a status; parse builds one from a JSON object.
 */
package com.sina.sdk.openapi.models;

import org.json.JSONObject;

public class Status {
	public String id;
	public String text;

	/**
	 * Null input returns null. Missing keys give an empty id and text.
	 */
	public static Status parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Status s = new Status();
		// optString turns a non-string value stored under the key into text, so a numeric id is
		// still read.
		s.id = jsonObject.optString("id", "");
		s.text = jsonObject.optString("text", "");
		return s;
	}
}
