/*
 * Codes the three changes to a portfolio entry, add 0, remove 1 and update 2, and maps a code back
 * to its constant.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum PortfolioEntryActionType {
	
	ADD(0),
	REMOVE(1),
	UPDATE(2);

	private final int													code;
	private static HashMap<Integer, PortfolioEntryActionType>	codeValueMap	= new HashMap<Integer, PortfolioEntryActionType>();
	
	static {
		for (PortfolioEntryActionType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private PortfolioEntryActionType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * A code such as 3 has no entry and yields null.
	 */
	public static PortfolioEntryActionType getPortfolioEntryActionType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
