/*
 * Holds a delivery address in two forms, region names (prov, city, area, town) and region ids,
 * along with contact fields. getShowAddress joins the names into one line, and transferAddress
 * fills the ids from those names through RegionCache. getShowAddressFromDB goes the other way and
 * builds the line from the ids, so it reflects the ids whether they were supplied or filled by
 * transferAddress.
 */
package com.pritavel.pet.model.account;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.data.region.ProvinceDao;
import com.pritavel.shop.data.region.Region;
import com.pritavel.shop.data.region.RegionCache;

import lib.data.crypto.util.CryptoUtil;

import java.util.Comparator;
import java.util.List;

public class MYAddress extends MYData {

	private static final long serialVersionUID = -4600683470930153061L;

	public String prov;
	public Integer prov_id;
	public String city;
	public Integer city_id;
	public String area;
	public Integer area_id;
	public String town;
	public Integer town_id;

	public String address;
	public String name;
	public String mobile;
	public String id_number;//card id
	public String wechat_number;

	public Integer is_default;

	public String getWeiXin(){
		return wechat_number == null ? "" : wechat_number;
	}

	/**
	 * Sorts default addresses first: lhs 0 and rhs 1 give a diff of -1, so the method returns 1
	 * and lhs goes after rhs. Equal flags return 0, so the list's existing order is kept among
	 * them.
	 */
	public static class AddressComparator implements Comparator<MYAddress> {

		@Override
		public int compare(MYAddress lhs, MYAddress rhs) {
			int diff = lhs.is_default - rhs.is_default;
			if (diff != 0) {
				return -diff;
			}
			return 0;
		}
	}

	public boolean isDefaultAddress() {
		return (is_default != null && is_default == 1);
	}

	/**
	 * Each empty or null part is skipped, and the parts are joined with no separator; for example,
	 * "Prov", "", "Area" gives "ProvArea".
	 */
	public String getShowAddress() {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(prov)) {
			builder.append(prov);
		}
		if (!TextUtils.isEmpty(city)) {
			builder.append(city);
		}
		if (!TextUtils.isEmpty(area)) {
			builder.append(area);
		}
		if (!TextUtils.isEmpty(town)) {
			builder.append(town);
		}
		if (!TextUtils.isEmpty(address)) {
			builder.append(address);
		}
		return builder.toString();
	}

	/**
	 * Each name comes from the cache by id, and a null id adds nothing. The free-text address is
	 * appended last without a check.
	 */
	public String getShowAddressFromDB() {
		RegionCache cache = RegionCache.getInstance(AppGlobals.getContext());
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(prov_id != null ? cache.getProvinceName(prov_id):"");
		builder.append(city_id != null ? cache.getCityName(city_id):"");
		builder.append(area_id != null ? cache.getAreaName(area_id):"");
		builder.append(town_id != null ? cache.getTownName(town_id):"");
		builder.append(address);
		return builder.toString();
	}

	public String getPhone() {
		if (!TextUtils.isEmpty(mobile)) {
			return mobile;
		} else {
			return "";
		}
	}

	/**
	 * Passes the raw value to CryptoUtil.encryptBase64; getPhoneBase64 does the same with mobile.
	 */
	public String getIdCardBase64(){
		return CryptoUtil.encryptBase64(id_number);
	}

	public String getPhoneBase64() {
		return CryptoUtil.encryptBase64(mobile);
	}

	/**
	 * Resolves ids from the names in a fixed order, because each lookup needs the ids found before
	 * it. The city lookup is scoped by the province id, the area by the province and city ids, and
	 * the town by all three. The ids are passed as strings built by concatenation. All four id
	 * fields are overwritten at the end.
	 */
	public void transferAddress() {
		RegionCache cache = RegionCache.getInstance(AppGlobals.getContext());
		
		if(cache != null){
			ProvinceDao provinceDao = cache.provinceDao;
			// first province whose name is contained in prov
			Region prov1 = new Region();
			List<Region> provinces = provinceDao.listAll();
			for (int i = 0; i < provinces.size(); i++) {
				// The match uses contains, so a full name such as "X Province" matches a stored
				// name "X". The first match wins, and if nothing matches, prov1 stays the freshly
				// constructed Region.
				if (prov != null && prov.contains(provinces.get(i).name)) {
					prov1 = provinces.get(i);
					break;
				}
			}
			Region city1 = cache.cityDao.findByName(city, "" + prov1.id);
			Region area1 = cache.areaDao.findByName(area, prov1.id + "", city1.id + "");
			Region town1 = cache.townDao.findByName(town, prov1.id + "", city1.id + "", area1.id + "");
			
			prov_id = prov1.id;
			city_id = city1.id;
			area_id = area1.id;
			town_id = town1.id;
		}
	}
}
