/*
 * Plain data holder for a score coupon. It keeps the description, face value, type codes, expiry
 * mode with optional start and end dates, use text, batch code, remaining count, exchange flag and
 * a score string as public fields.
 */
package com.pritavel.pet.model.score;

import com.pritavel.pet.baseclass.MYData;

public class MYScoreCoupon extends MYData {
  public String coupon_desc;// 券标题。例如：满200可用。
  public float coupon_price;// 券面额
  public int coupon_type;// 优惠券类型。1满减，2免运费。
  public int coupon_exchange_type;// 优惠券类型。1:品类券,2:品牌券,3:自营券,4:店铺券,5:店铺免邮券,6:店铺自营券,7:自营免邮券
  public int expire_val;// 过期模式。2、有效期天数模式。3、模糊日期模式。4、日期模式。
  public String start_time;// 有效期起（针对过期天数是3,4是有效）YYYY-MM-DD
  public String end_time;// 有效期止（针对过期天数是3,4是有效）YYYY-MM-DD
  public String use_desc;
  public String batch_code;
  public int coupon_surplus;
  public boolean is_exchange;
  public String consumer_score;
}
