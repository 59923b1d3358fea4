/*
 * Immutable outbound request for a listing of portfolios, carrying only the standard header and a
 * request identifier string.
 */
package com.solvonex.ice9.algo.client.message;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PortfolioListingRequest extends FastMessage {

	private final String portfolioReqID;

	public PortfolioListingRequest(StandardHeader messageHeader, String portfolioReqID) {
		super(messageHeader);
		// The identifier is stored as passed, and a null value is not rejected.
		this.portfolioReqID = portfolioReqID;
	}

	public String getPortfolioReqID() {
		return portfolioReqID;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
