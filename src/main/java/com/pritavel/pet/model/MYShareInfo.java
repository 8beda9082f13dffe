/*
 * Holds the per-platform share entries found under "share_info". Each public getter asks
 * getShareContent for one fixed SharePlatform constant.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYShareInfo extends MYData {

	private static final long serialVersionUID = 1L;

	@SerializedName("share_info")
	public ArrayList<MYShareContent>	shareInfo	= null;

	public String						invite_desc;

	/**
	 * Scans in list order and returns the first entry whose platform matches, so a later duplicate
	 * is never reached. A null platform, a null list or no match gives null, and entries with a
	 * null platform never match.
	 */
	private MYShareContent getShareContent(SharePlatform platform) {
		if ((null != platform) && (null != shareInfo)) {
			for (MYShareContent contents : shareInfo) {
				if (platform == contents.platform) {
					return contents;
				}
			}
		}
		return null;
	}

	public MYShareContent getMomentsContent() {
		return getShareContent(SharePlatform.friends);
	}

	public MYShareContent getQzoneContent() {
		return getShareContent(SharePlatform.qzone);
	}

	public MYShareContent getWechatContent() {
		return getShareContent(SharePlatform.weixin);
	}

	public MYShareContent getWeiboContent() {
		return getShareContent(SharePlatform.sinaweibo);
	}
}
