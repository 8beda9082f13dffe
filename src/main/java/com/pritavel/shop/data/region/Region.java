package com.pritavel.shop.data.region;

/**
 * 数据模型
 */
public class Region {

    /**
     * Stays 0 when a findByName lookup finds no row.
     */
    public int id; // 编号
    public String name; // 名称

}
