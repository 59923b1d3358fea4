/*
 * Reports the outcome of an action on one portfolio entry as an integer code, 0 for success and 1
 * to 4 for position, symbol or quantity errors. Codes are decoded through a static map.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum PortfolioEntryActionStatusType {
	
	SUCCESS(0),
	ERROR_INVALID_POSITION(1),
	ERROR_POSITION_EXISTS(2),
	ERROR_INVALID_SYMBOL(3),
	ERROR_INVALID_QUANTITY(4);

	private final int															code;
	private static HashMap<Integer, PortfolioEntryActionStatusType>	codeValueMap	= new HashMap<Integer, PortfolioEntryActionStatusType>();
	
	static {
		for (PortfolioEntryActionStatusType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private PortfolioEntryActionStatusType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Returns null for codes outside 0 to 4.
	 */
	public static PortfolioEntryActionStatusType getPortfolioEntryActionStatusType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
