/*
 * News entry. is_read is a boxed Integer, so it stays null when the JSON leaves it out.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;

/**
 * news信息
 */
public class MYNewsInfo extends MYData{
	
	public String content;
	public String created;
	public Integer is_read;
	public String action_url;
	public String title;
 
}
