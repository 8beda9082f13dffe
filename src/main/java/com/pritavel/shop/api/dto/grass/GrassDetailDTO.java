/*
 * Wraps a response holding one MYGrassInfo, and in its updateData override swaps that object for
 * the instance DataCache.cacheData returns.
 */
package com.pritavel.shop.api.dto.grass;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.grass.MYGrassInfo;

import app.device.DataCache;

public class GrassDetailDTO extends BaseDTO {
	public GrassDetailData	content;
	
	public static class GrassDetailData extends MYData {
		public MYGrassInfo	wish;
	}

	@Override
	public void updateData() {
		// The swap is skipped when either content or the item is null.
		if (content != null && content.wish != null) {
			content.wish = DataCache.cacheData(content.wish);
		}
	}
}
