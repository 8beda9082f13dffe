/*
 * Wraps the list of ad pages read under transition_info; the list has no initializer, so it is
 * null unless set.
 */
package com.pritavel.pet.model.common;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYAdpagesList extends MYData {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<AdPagesModel> transition_info;
}
