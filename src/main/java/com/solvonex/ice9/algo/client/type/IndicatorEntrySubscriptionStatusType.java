/*
 * Gives each per-entry outcome of an indicator subscription an integer code: 0 for success, and 1
 * to 4 for the kinds of invalid symbol, type, arguments or id. A received code is turned back into
 * its constant.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum IndicatorEntrySubscriptionStatusType {
	
	SUCCESS(0),
	ERROR_INVALID_SYMBOL(1),
	ERROR_INVALID_INDICATOR_TYPE(2),
	ERROR_INVALID_INDICATOR_ARGS(3),
	ERROR_INVALID_INDICATOR_ID(4);

	private final int																		code;
	private static HashMap<Integer, IndicatorEntrySubscriptionStatusType>	codeValueMap	= new HashMap<Integer, IndicatorEntrySubscriptionStatusType>();
	
	static {
		for (IndicatorEntrySubscriptionStatusType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private IndicatorEntrySubscriptionStatusType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Codes outside 0 to 4 return null.
	 */
	public static IndicatorEntrySubscriptionStatusType getIndicatorEntrySubscriptionStatusType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
