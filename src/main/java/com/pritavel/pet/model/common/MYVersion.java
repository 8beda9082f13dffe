/*
 * Holds an update check result: notice title and content, a download url read from download_url,
 * and two independent flags for update and force.
 */
package com.pritavel.pet.model.common;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

public class MYVersion extends MYData {

	private static final long serialVersionUID = -8944666737701859653L;

	public String notice_content;
	public String notice_title;
	public boolean upgrade;
	public int type;
	@SerializedName("download_url")
	public String url;

	public boolean hasUpdate() {
		return upgrade;
	}

	/**
	 * Only type 1 counts as forced, and this does not look at upgrade.
	 */
	public boolean isForceUpdate() {
		return type == 1;
	}

}
