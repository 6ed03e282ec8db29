package com.dorrivex.NoreKingdom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝支付的订单信息
 */
public class PayHelper {
	/** 商户PID；应用没有配置商户账号，因此为空 */
	public static final String PARTNER = "";
	/** 商户收款账号；没有配置，因此为空 */
	public static final String SELLER = "";
	/** 服务器异步通知地址；没有配置，因此为空 */
	public static final String NOTIFY_URL = "";

	/**
	 * 生成订单信息，格式为 key="value"&key="value"...，交给 PayTask.pay。
	 * No merchant private key ships with the app, so the order is not signed (no sign or
	 * sign_type).
	 *
	 * @param subject
	 *            商品名称
	 * @param body
	 *            商品详情
	 * @param price
	 *            金额（元），原样作为 total_fee
	 */
	public static String makePayInfo(String subject, String body, String price) {
		// Pairs are appended in this fixed order, and PayTask receives the string exactly as
		// built.
		StringBuilder orderInfo = new StringBuilder();
		// 签约合作者身份ID
		append(orderInfo, "partner", PARTNER);
		// 签约卖家支付宝账号
		append(orderInfo, "seller_id", SELLER);
		// 商户网站唯一订单号
		append(orderInfo, "out_trade_no", getOutTradeNo());
		// 商品名称
		append(orderInfo, "subject", subject);
		// 商品详情
		append(orderInfo, "body", body);
		// 商品金额
		append(orderInfo, "total_fee", price);
		// 服务器异步通知页面路径
		append(orderInfo, "notify_url", NOTIFY_URL);
		// 服务接口名称， 固定值
		append(orderInfo, "service", "mobile.securitypay.pay");
		// 支付类型， 固定值
		append(orderInfo, "payment_type", "1");
		// 参数编码， 固定值
		append(orderInfo, "_input_charset", "utf-8");
		// 未付款交易的超时时间
		append(orderInfo, "it_b_pay", "30m");
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		append(orderInfo, "return_url", "m.alipay.com");
		return orderInfo.toString();
	}

	private static void append(StringBuilder orderInfo, String key, String value) {
		if (orderInfo.length() > 0) {
			orderInfo.append('&');
		}
		// Each pair is written as key="value". Pairs are joined by &, with none before the first.
		orderInfo.append(key).append("=\"").append(value).append('"');
	}

	/**
	 * 订单号：当前时间（MMddHHmmss）加随机数，共15位
	 */
	private static String getOutTradeNo() {
		// Locale.US keeps the date digits ASCII whatever the device locale is.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.US);
		// 10 time digits are followed by the random number's digits.
		String key = format.format(new Date()) + Math.abs(new Random().nextInt());
		// Cutting to 15 characters keeps only the first 5 random digits. A random number with
		// fewer digits gives a shorter id.
		return key.length() > 15 ? key.substring(0, 15) : key;
	}
}
