/*
 * Holds one item's id, price, show and detail images, desc, and three status flags described in
 * the comments. The flags are boxed Integers, so a missing value stays null rather than 0.
 */
package com.pritavel.pet.model.grass;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

import java.util.ArrayList;

public class MYGrassInfo extends MYData {
	
	/**
	 * 商品id
	 */
	public String sale_item_id;
	
	/**
	 * 商品价格
	 */
	public float sale_price;
	
	public ArrayList<MYImage> show_image;
	
	public ArrayList<MYImage> detail_images;
	
	public String desc;
	
	/**
	 * 是否已种草  0没有 1有
	 */
	public Integer selected;
	
	/**
	 * 是否通过种草员可以购买商品
	 * 1:可以是否购买
	 * 0:不可以适当购买
	 */
	public Integer selected_status;
	
	/**
	 * 该种草商品是否已停在(下架)
	 */
	public Integer selected_out;
}
