/*
 * Pairs each message type with its short string code, such as "A" for LOGON or "U5" for
 * INDICATOR_REFRESH. A code is resolved back to its type through a map that is built when the enum
 * loads.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;
import java.util.Map;

public enum FastMessageType {

	LOGON("A"),
	LOGOUT("5"),
	HEARTBEAT("0"),
	TEST_REQUEST("1"),
	REJECT("3"),
	INDICATOR_SUBSCRIPTION_REQUEST("U1"),
	INDICATOR_SUBSCRIPTION_RESPONSE("U2"),
	INDICATOR_SUBSCRIPTION_CANCEL_REQUEST("U3"),
	INDICATOR_SUBSCRIPTION_CANCEL_RESPONSE("U4"),
	INDICATOR_REFRESH("U5"),
	INDICATOR_DEFINITION_REQUEST("U6"),
	INDICATOR_DEFINITION_RESPONSE("U7"),
	PORTFOLIO_ACTION_REQUEST("U8"),
	PORTFOLIO_ACTION_RESPONSE("U9"),
	PORTFOLIO_LISTING_REQUEST("U10"),
	PORTFOLIO_LISTING_RESPONSE("U11");
	
	private String									code;
	private static Map<String, FastMessageType>		cache	= new HashMap<String, FastMessageType>();

	static {
		for (FastMessageType tag : values()) {
			cache.put(tag.getCode(), tag);
		}
	}

	private FastMessageType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Matching is exact and case-sensitive, so "a" or "U05" returns null, as does a null code.
	 */
	public static FastMessageType getFastMessageType(String code) {
		return cache.get(code);
	}
}
