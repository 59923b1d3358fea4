/*
 * The parsed answer to a successful logon; the example prints it from onLogon.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Inbound Logon (A): the server accepted the logon. It carries only the header.
 */
public class LogonResponse extends FastMessage {

	public LogonResponse(StandardHeader messageHeader) {
		super(messageHeader);
	}

	@Override
	public String toString() {
		// The reflection output also walks superclass fields, so the printed text includes the
		// header.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
