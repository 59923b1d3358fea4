/*
 * Immutable outbound request for indicator definitions, holding only the standard header, passed
 * to FastMessage, and one request identifier string.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorDefinitionRequest extends FastMessage {

	private final String indicatorRequestId;

	public IndicatorDefinitionRequest(StandardHeader messageHeader, String indicatorRequestId) {
		super(messageHeader);
		this.indicatorRequestId = indicatorRequestId;
	}

	public String getIndicatorRequestId() {
		return indicatorRequestId;
	}

	@Override
	public String toString() {
		// Reflection prints each field, one per line, so a new field appears here without edits.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
