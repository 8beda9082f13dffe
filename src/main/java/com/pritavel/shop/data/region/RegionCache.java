/*
 * Resolves province, city, area and town names by id and keeps each answer in a map for its level,
 * so repeated lookups of the same id skip the database. The one instance from getInstance owns a
 * DAO for each level. The DAO fields are public, so callers can also use them directly for lists
 * and name searches.
 */
package com.pritavel.shop.data.region;

import android.content.Context;

import java.util.HashMap;

public class RegionCache {
    private HashMap<Integer, String> provinceNames = new HashMap<Integer, String>();
    private HashMap<Integer, String> cityNames = new HashMap<Integer, String>();
    private HashMap<Integer, String> areaNames = new HashMap<Integer, String>();
    private HashMap<Integer, String> townNames = new HashMap<Integer, String>();

    public ProvinceDao provinceDao;
    public CityDao cityDao;
    public AreaDao areaDao;
    public TownDao townDao;

    private static RegionCache instance;

    private RegionCache(Context context) {
        provinceDao = new ProvinceDao(context);
        cityDao = new CityDao(context);
        areaDao = new AreaDao(context);
        townDao = new TownDao(context);
    }

    public static RegionCache getInstance(Context context) {
        if (instance == null) {
            synchronized (RegionCache.class) {
                if (instance == null) {
                    // Double-checked creation: the lock is only taken while no instance exists
                    // yet.
                    instance = new RegionCache(context);
                }
            }
        }

        return instance;
    }

    public String getAreaName(Integer aid) {
        if (areaNames.containsKey(aid)) {
            return areaNames.get(aid);
        }

        String name = areaDao.getNameById(aid.toString());
        // Lookups that found nothing cache the empty string too, so a missing id is not queried
        // again. A null id throws NullPointerException on toString.
        areaNames.put(aid, name);
        return name;
    }

    public String getCityName(Integer cid) {
        if (cityNames.containsKey(cid)) {
            return cityNames.get(cid);
        }

        String name = cityDao.getNameById(cid.toString());
        cityNames.put(cid, name);
        return name;
    }

    public String getProvinceName(Integer pid) {
        if (provinceNames.containsKey(pid)) {
            return provinceNames.get(pid);
        }

        String name = provinceDao.getNameById(pid.toString());
        provinceNames.put(pid, name);
        return name;
    }

    public String getTownName(Integer tid) {
        if (townNames.containsKey(tid)) {
            return townNames.get(tid);
        }

        String name = townDao.getNameById(tid.toString());
        townNames.put(tid, name);
        return name;
    }
}
