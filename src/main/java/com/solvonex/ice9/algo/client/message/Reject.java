/*
 * The parsed server refusal of one outbound message. The refused message is identified by its
 * sequence number rather than its content, so the caller matches it against the numbers the client
 * stamped.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Inbound Reject (3): the sequence number of the message the server could not process, and why.
 */
public class Reject extends FastMessage {

	/**
	 * Matches the MsgSeqNum the client stamped. Because the counter starts at 1, the first request
	 * sent before logon comes back as RefSeqNum 1.
	 */
	private final int refSeqNum;
	private final String text;

	public Reject(StandardHeader messageHeader, int refSeqNum, String text) {
		super(messageHeader);
		this.refSeqNum = refSeqNum;
		this.text = text;
	}

	public int getRefSeqNum() {
		return refSeqNum;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
