/*
 * A BaseDTO response whose content key is read into version, which holds the MYVersion update
 * details.
 */
package com.pritavel.pet.model.common;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;

public class VersionInfo extends BaseDTO {

	private static final long serialVersionUID = 6835840265241424163L;

	@SerializedName("content")
	public MYVersion version;
}
