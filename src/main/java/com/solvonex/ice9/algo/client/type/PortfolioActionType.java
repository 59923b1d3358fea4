/*
 * Numbers the five portfolio operations, create through remove, as codes 0 to 4 and resolves a
 * code back to its operation.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum PortfolioActionType {
	
	CREATE(0),
	UPDATE(1),
	SAVE(2),
	RESTORE(3),
	REMOVE(4);

	private final int												code;
	private static HashMap<Integer, PortfolioActionType>	codeValueMap	= new HashMap<Integer, PortfolioActionType>();
	
	static {
		for (PortfolioActionType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private PortfolioActionType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Unknown codes give null rather than an exception.
	 */
	public static PortfolioActionType getPortfolioActionType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
}
