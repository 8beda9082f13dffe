/*
 * Holds one child order: code and status, amounts (paid, sale, coupon, freight, points reduction,
 * tax, balance used), recipient, time, quantity, products, id number, remark and order type.
 * itemInfos starts as an empty list, and MYOrderInfos.getKillInfo reads its first element.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.List;

public  class MYOrder_child_infos extends MYData {
    private static final long serialVersionUID = -8006754758578716026L;
    //订单id
    public String order_code; 
    /** 订单状态 */
    public int status;
    /** 订单状态名称 */
    public String status_name; 
    // 支付总金额
    public float pay_price; 
    //收货人信息
    public String dst_address; 
    public String dst_consignee; 
    public String dst_mobile; 
    //消费总金额
    public float sale_price;
    //优惠信息
    public float coupon_price;
    //运费信息
    public float freight_price;
    /**
     * 积分下单，积分优惠信息
     */
    public float reduce_price;
    
    //订单创建时间
    public String order_time;
    //购买数量
    public int sum_quantity;
    //商品清单信息
    public List<MYOrderProductInfo> itemInfos = new ArrayList<MYOrderProductInfo>();

    //身份证信息
    public String id_number;
    public float tax;
    public float used_balance;
    public String remark;

    public int order_type; //1 : 普通订单 2：拼团订单 ，9 进行团中

    /**
     * if_split and div are transient, so serialization skips them and they hold only values set in
     * code; div starts false.
     */
    public transient Integer if_split;

    public transient boolean div=false;



}
