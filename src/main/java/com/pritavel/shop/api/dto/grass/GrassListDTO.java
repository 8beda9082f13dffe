/*
 * Wraps a titled, counted list of MYGrassInfo, and in updateData rebuilds that list with each
 * element passed through DataCache.cacheData.
 */
package com.pritavel.shop.api.dto.grass;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.grass.MYGrassInfo;

import app.device.DataCache;

import java.util.ArrayList;

public class GrassListDTO extends BaseDTO {
	public GrassListData	content;
	
	public static class GrassListData extends MYData {
		public String				title;
		public String				desc;
		public int					total;
		public ArrayList<MYGrassInfo>	wish_list;
	}

	@Override
	public void updateData() {
		// Null content or list leaves everything untouched, and an empty list becomes a new empty
		// list.
		if (content != null && content.wish_list != null) {
			// replace every entry by its cached instance
			ArrayList<MYGrassInfo> list = new ArrayList<>();
			for (MYGrassInfo data : content.wish_list) {
				list.add(DataCache.cacheData(data));
			}
			// The field gets a new list and the old one is not edited, so anything still holding
			// the old list keeps the uncached entries.
			content.wish_list = list;
		}
	}
}
