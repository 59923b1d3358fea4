/*
 * Marks a portfolio entry as active, code 0, or stored, code 1. A code is converted back to the
 * constant through a map filled at class load.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum PortfolioEntryStatusType {
	
	ACTIVE(0),
	STORED(1);

	private final int													code;
	private static HashMap<Integer, PortfolioEntryStatusType>	codeValueMap	= new HashMap<Integer, PortfolioEntryStatusType>();
	
	static {
		for (PortfolioEntryStatusType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private PortfolioEntryStatusType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Other codes return null.
	 */
	public static PortfolioEntryStatusType getPortfolioEntryStatusType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
