/*
 * Holds the standard header that every message class passes up through its constructor.
 */
package com.solvonex.ice9.algo.client.message;

/**
 * Base of every FAST message class: each message carries the standard header.
 */
public abstract class FastMessage {

	private final StandardHeader messageHeader;

	public FastMessage(StandardHeader messageHeader) {
		this.messageHeader = messageHeader;
	}
}
