/*
 * Builds a Tag from a JSON object; null input returns null, and missing values default to 0 and an
 * empty tag string.
 */
package com.sina.sdk.openapi.models;

import org.json.JSONObject;

public class Tag {
	public int id;
	public String tag;
	
	public static Tag parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Tag s=new Tag();
		s.id=jsonObject.optInt("id", 0);
		s.tag=jsonObject.optString("tag","");
		return s;
	}
}
