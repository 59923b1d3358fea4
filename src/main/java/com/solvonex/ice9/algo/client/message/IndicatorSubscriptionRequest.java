/*
 * Immutable outbound subscription request pairing a portfolio name with a set of indicator request
 * entries; the header goes to FastMessage.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionRequestEntry;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionRequest extends FastMessage {

	private final String portfolioName;
	private final Set<IndicatorSubscriptionRequestEntry> indEntries;

	/**
	 * @return the indEntries
	 */
	public Set<IndicatorSubscriptionRequestEntry> getIndEntries() {
		return indEntries;
	}

	/**
	 * @return the portfolioName
	 */
	public String getPortfolioName() {
		return portfolioName;
	}

	/**
	 * Arguments are stored unchecked, and the entry set is shared by reference, so later changes
	 * by the caller show through getIndEntries.
	 */
	public IndicatorSubscriptionRequest(StandardHeader messageHeader, String portfolioName, Set<IndicatorSubscriptionRequestEntry> indEntries) {
		super(messageHeader);
		this.portfolioName = portfolioName;
		this.indEntries = indEntries;
	}
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
