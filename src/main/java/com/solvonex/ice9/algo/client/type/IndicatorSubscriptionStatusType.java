/*
 * Lists the overall outcomes of an indicator subscription as integer codes 0 to 3. A code is
 * looked up through a map that the static block fills from values().
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum IndicatorSubscriptionStatusType {

	SUCCESS(0),
	ERROR_INVALID_ENTRIES(1),
	ERROR_INVALID_PORTFOLIO(2),
	ERROR_MAX_INDICATOR_LIMIT(3);

	private final int														code;
	private static HashMap<Integer, IndicatorSubscriptionStatusType>	codeValueMap	= new HashMap<Integer, IndicatorSubscriptionStatusType>();
	
	static {
		for (IndicatorSubscriptionStatusType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private IndicatorSubscriptionStatusType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Returns null for any other code, for example 4.
	 */
	public static IndicatorSubscriptionStatusType getIndicatorSubscriptionStatusType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
