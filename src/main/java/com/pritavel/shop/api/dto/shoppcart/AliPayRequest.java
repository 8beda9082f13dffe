/*
 * Wrapper whose content is one plain string rather than a nested object.
 */
package com.pritavel.shop.api.dto.shoppcart;

import com.pritavel.pet.baseclass.BaseDTO;

public class AliPayRequest extends BaseDTO {
    private static final long serialVersionUID = 7840043624188765588L;
    public String content;
}
