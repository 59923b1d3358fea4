/*
 * Encodes the result of a portfolio action as an integer, 0 for success and 1 to 6 for specific
 * refusals such as hitting a limit or reusing a name. A map gives the reverse lookup.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum PortfolioActionStatusType {

	SUCCESS(0),
	ERROR_INVALID_ENTRIES(1),
	ERROR_INVALID_PORTFOLIO(2),
	ERROR_MAX_ACTIVE_PORTFOLIO_LIMIT(3),
	ERROR_MAX_STORED_PORTFOLIO_LIMIT(4),
	ERROR_MAX_SYMBOL_LIMIT(5),
	ERROR_PORTFOLIO_NAME_OCCUPIED(6);
	
	private final int													code;
	private static HashMap<Integer, PortfolioActionStatusType>	codeValueMap	= new HashMap<Integer, PortfolioActionStatusType>();

	static {
		for (PortfolioActionStatusType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private PortfolioActionStatusType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Any code outside 0 to 6 returns null.
	 */
	public static PortfolioActionStatusType getPortfolioActionStatusType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
