/*
 * Carries a portfolio request ID and a set of portfolio entries alongside the header passed up to
 * FastMessage. The set is stored and returned as the same reference without copying, so later
 * changes by whoever built it show through the getter.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.PortfolioEntry;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PortfolioListingResponse extends FastMessage {

	private final String portfolioReqID;
	private final Set<PortfolioEntry> portfolioEntries;

	public PortfolioListingResponse(final StandardHeader messageHeader, final String portfolioReqID,
			final Set<PortfolioEntry> portfolioEntries) {

		super(messageHeader);
		this.portfolioReqID = portfolioReqID;
		this.portfolioEntries = portfolioEntries;
	}

	public Set<PortfolioEntry> getPortfolioEntries() {

		return portfolioEntries;
	}

	public String getPortfolioReqID() {

		return portfolioReqID;
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
