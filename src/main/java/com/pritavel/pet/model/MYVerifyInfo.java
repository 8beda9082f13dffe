/*
 * Verification state whose verify_status codes drive MYUser's verification getters.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;

public class MYVerifyInfo extends MYData {

	public Integer	verify_status;

	public String	verify_status_info;

	public String	verify_status_title;
}
