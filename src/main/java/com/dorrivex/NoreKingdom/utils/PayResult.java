package com.dorrivex.NoreKingdom.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回的结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	/**
	 * One key={value} part; a value ends at the "}" that is followed by ";key={" or the end, so
	 * values may themselves contain ";" or braces.
	 */
	private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			// Empty input leaves resultStatus, result and memo all null.
			return;
		}
		// Trimming lets the ";?$" end of the lookahead match when the input has trailing
		// whitespace.
		Matcher matcher = PART.matcher(rawResult.trim());
		// Unknown keys are skipped. If a key repeats, its last value wins.
		while (matcher.find()) {
			String key = matcher.group(1);
			String value = matcher.group(2);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			} else if ("memo".equals(key)) {
				memo = value;
			}
		}
	}

	/**
	 * 9000 支付成功，8000 支付结果确认中，其他为失败；原始结果为空时返回 null
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
