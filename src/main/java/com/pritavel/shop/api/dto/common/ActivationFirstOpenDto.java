/*
 * Wraps a response whose content carries a single boolean status.
 */
package com.pritavel.shop.api.dto.common;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

public class ActivationFirstOpenDto extends BaseDTO {
	public BooleanData	content;

	/**
	 * Absent content yields false, so a missing body counts as failure instead of throwing.
	 */
	public boolean isSuccess() {
		return content != null && content.status;
	}
	private static class BooleanData extends MYData {
		public boolean status;
	}
}
