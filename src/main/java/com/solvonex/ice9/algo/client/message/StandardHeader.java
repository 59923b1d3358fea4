/*
 * Immutable value filled from the three header fields of every inbound message; outbound headers
 * are written straight into the FAST message instead.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.type.FastMessageType;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The header every FAST message starts with: its type, its sequence number and its sending time in
 * milliseconds.
 */
public class StandardHeader {

	private final FastMessageType messageType;
	/**
	 * Inbound messages take this from the server's own counter, not from the client's outbound
	 * numbering.
	 */
	private final int msgSeqNum;
	/**
	 * Epoch milliseconds, in the same unit as System.currentTimeMillis used for outbound headers.
	 */
	private final long sendingTime;

	public StandardHeader(FastMessageType messageType, int msgSeqNum, long sendingTime) {
		this.messageType = messageType;
		this.msgSeqNum = msgSeqNum;
		this.sendingTime = sendingTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
