/*
 * The parsed server Logout. It answers both a client logout and a refused logon; the test expects
 * "Invalid username or password" in the second case.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Inbound Logout (5), with the server's reason, which may be null.
 */
public class LogoutResponse extends FastMessage {

	private final String text;

	public LogoutResponse(StandardHeader messageHeader, String text) {
		super(messageHeader);
		// The parser fills this from the optional Text field, so an absent reason arrives as null.
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
