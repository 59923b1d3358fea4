/*
 * Maps the single password encryption method, AES, to the integer code 0 and back.
 */
package com.solvonex.ice9.algo.client.type;

import java.util.HashMap;

public enum EncryptedPasswordMethodType {
	
	AES(0);

	private final int												code;
	/**
	 * Filled once from values() when the enum loads, so lookups need no scan.
	 */
	private static HashMap<Integer, EncryptedPasswordMethodType>	codeValueMap	= new HashMap<Integer, EncryptedPasswordMethodType>();
	static {
		for (EncryptedPasswordMethodType type : values()) {
			codeValueMap.put(type.code, type);
		}
	}

	private EncryptedPasswordMethodType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * An unknown code such as 1 yields null, not an exception.
	 */
	public static EncryptedPasswordMethodType getEncryptedPasswordMethodType(final int codeValue) {
		return codeValueMap.get(codeValue);
	}
	
	
}
