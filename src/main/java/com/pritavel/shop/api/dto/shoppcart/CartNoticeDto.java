package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;

/**
 * 购物车结算页面原生弹窗
 */
public class CartNoticeDto extends BaseDTO {
    /** 公告标题 */
    public String content;
}
