package com.pritavel.shop.api.descriptions;

/**
 * These codes are compared by number against server responses, so the values must stay exactly as
 * they are.
 */
public interface MYErrorCode {
	// //数据返回 200正常返回为
	int Success = 200;

	// //参数错误 500为参数不合法
	int ParamsError = 500;
	
	// //服务器维护 501为服务器维护
	int ServerRepair = 501;
	
	// //重新登陆 1000为被踢，需要重新登陆
	int ReLogin = 1000;
	
	// 1700验证码获取超出上限
	int SmsObver50 = 1700;
	
	// 1702验证码已经用完，手机被禁用，
	int verifyCodeOver5 = 1702;

	// 401手机号已经被注册
	  int MobilePhoneRegistered = 401;

	// 403注册超过5次失败，请找客服处理
	 int RegisterOverFifthTime = 403;
	 
	 //支付超时 
	 int OrderPayOverTime = 1810;
	 
	 // 1300为产品的具体详情已不存在，规格选择界面显示该产品失效
	 int ProductSpecialNoExist = 1300;
	 
	 // 1412草1提示
	 	int GrassFail1412 = 1412;	
}
