/*
 * One ad page: its image, link url and show_time, with start, end and system timestamps kept as
 * longs.
 */
package com.pritavel.pet.model.common;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class AdPagesModel extends MYData {

	private static final long serialVersionUID = 1L;

	public int show_time;
	public MYImage show_img;
	public String url;
	public long system_timestamp;
	public long start_timestamp;
	public long end_timestamp;
}
