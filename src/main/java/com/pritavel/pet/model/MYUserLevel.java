/*
 * User level. The two getters map level_id to small and large badge drawables using the same
 * table.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.R;

/**
 * @ClassName: MYUserLevel
 * @Description: the level of a user
 */
public class MYUserLevel extends MYData {
	/**用户等级 */
	public String	level_name;
	/**用户等级id */
	public int	level_id;
	
	/**
	 * Ids 2 to 5 give copper, silver, gold and diamond. Id 1, 0 and any other id keep the iron
	 * default.
	 */
	public int getLevelImage() {
		int tag = R.drawable.icon_level_iron;
		switch (level_id) {
			case 2:
				tag = R.drawable.icon_level_copper;
				break;
			case 3:
				tag = R.drawable.icon_level_silver;
				break;
			case 4:
				tag = R.drawable.icon_level_gold;
				break;
			case 5:
				tag = R.drawable.icon_level_diamond;
				break;
			default:
				break;
		}
		return tag;
	}
	
	/**
	 * Must stay in step with getLevelImage: same ids, large variants.
	 */
	public int getLevelImageBig() {
		int tag = R.drawable.icon_level_iron_big;
		switch (level_id) {
			case 2:
				tag = R.drawable.icon_level_copper_big;
				break;
			case 3:
				tag = R.drawable.icon_level_silver_big;
				break;
			case 4:
				tag = R.drawable.icon_level_gold_big;
				break;
			case 5:
				tag = R.drawable.icon_level_diamond_big;
				break;
			default:
				break;
		}
		return tag;
	}
}
