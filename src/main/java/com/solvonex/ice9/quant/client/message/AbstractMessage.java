/*
 * Serializable base holding an id and the message text for the quant client's messages; subclasses
 * pass both through the constructor.
 */
package com.solvonex.ice9.quant.client.message;

import java.io.Serializable;

/**
 * Serializable base of the quant client's messages: an optional id and the message text.
 */
public abstract class AbstractMessage implements Serializable {

	/**
	 * A fixed version, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String request;

	protected AbstractMessage(String id, String request) {
		this.id = id;
		this.request = request;
	}

	public String getRequest() {
		return request;
	}
}
