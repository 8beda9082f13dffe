/*
 * Holds one order group as a list shows it: total item count, time, total paid, and the child
 * orders read from order_lists. Flags cover cancel, delete, reorder, payment, review, flash sale
 * and split. The boxed flags is_show and deletable are read through getIsShow and isShowDelete,
 * which treat null as false.
 */
package com.pritavel.pet.model.order;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.List;

public class MYOrderInfos extends MYData {
	private static final long serialVersionUID = -189900536123855457L;
	//数量
	@SerializedName("order_item_total")
	public int totalNum;
	//订单时间
	public String order_time;
	//支付总金额
	public float pay_all_price;
	//订单信息
	@SerializedName("order_lists")
	public List<MYOrder_child_infos> order_infos = new ArrayList<MYOrder_child_infos>();
	//取消订单状态
	/** 订单是否可以取消, 0不可以, 1可以  */
	@SerializedName("is_cancel")
	public Boolean is_show = false;

    /**
     * is_show starts false, but a value read from is_cancel can replace it with null; null and
     * false both return false.
     */
    public boolean getIsShow() {
        if(this.is_show == null){
            return false;
        }else{
            return this.is_show.booleanValue();
        }
    }

    /** 是否删除 */
    public Boolean deletable;
    /**
     * deletable has no initializer, so it is null unless set, and null counts as false.
     */
    public boolean isShowDelete(){
        if(deletable == null){
            return false;
        }else{
            return deletable.booleanValue();
        }
    }

	/**
	 * 是否再来一单
	 */
	public boolean is_again;
	/** 0 未支付, 1已支付 */
	public int is_paid;
	/** 1 待晒单 */
	public int is_blueprint;
	/** 是否为秒杀订单  */
	public boolean is_seckill;
	public String superior_code;

	/** 0 单订单, 1主订单, 2子订单 */
	public Integer if_split;

	/**
	 * 是否需要显示评论
	 */
	public boolean isShowComment(){
		// Only is_blueprint equal to 1 returns true; 0 or any other value returns false.
		return is_blueprint == 1;
	}

	/**
	 * Returns the first product of the first child order, or null when there are no child orders
	 * or the first one's itemInfos is null or empty. With two child orders, the second is never
	 * looked at.
	 */
	public MYOrderProductInfo getKillInfo() {
		if (order_infos.size() >= 1) {
			List<MYOrderProductInfo> product_list = order_infos.get(0).itemInfos;
			if (product_list != null && product_list.size() >= 1) {
				return product_list.get(0);
			}
		}
		return null;
	}
}
