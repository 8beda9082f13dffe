/*
 * Wrapper whose content carries a desc text and an int status; status reads 0, the unsuccessful
 * value, when never set.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

/**
 * 余额支付验证码发送response
 */
public class BalanceVerifyCodeBaseDto extends BaseDTO {
    private static final long serialVersionUID = 8041220715535548550L;
    public BalanceVerifyCodeData content;

    public static class BalanceVerifyCodeData extends MYData {
        public String desc;
        public int status;// 0是不成功，1是成功
    }
}
