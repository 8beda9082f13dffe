/*
 * Records a share with its id, platform and creation time, and turns it to and from JSON with
 * Gson.
 */
package com.pritavel.pet.model;

import com.google.gson.Gson;

public class ShareTransaction {
	
	public SharePlatform platform;
	
	public String id;
	
	public long time;
	
	public ShareTransaction(String id, SharePlatform platform) {
		super();
		this.id = id;
		this.platform = platform;
		this.time = System.currentTimeMillis();
	}
	
	/**
	 * Returns null for null input or any parse failure, so callers never get an exception from it.
	 */
	public static ShareTransaction fromJson(String json) {
		if (null == json) {
			return null;
		}
		try {
			return new Gson().fromJson(json, ShareTransaction.class);
		} catch (Exception e) {
			return null;
		}
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
	
}
