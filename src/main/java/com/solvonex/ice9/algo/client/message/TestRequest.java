/*
 * The parsed server probe; the client answers it through sendHeartbeat.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Inbound TestRequest (1). The client answers it with a Heartbeat that echoes the TestReqID.
 */
public class TestRequest extends FastMessage {

	/**
	 * Must be echoed unchanged in the Heartbeat's TestReqID field.
	 */
	private final String testReqID;

	public TestRequest(StandardHeader messageHeader, String testReqID) {
		super(messageHeader);
		this.testReqID = testReqID;
	}

	public String getTestReqID() {
		return testReqID;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
