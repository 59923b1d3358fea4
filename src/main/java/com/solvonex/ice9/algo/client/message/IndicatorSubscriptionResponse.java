/*
 * Holds a parsed reply to an indicator subscription, which FastMessageClient's inbound worker
 * passes to onIndicatorSubscription. It carries the portfolio name, one status for the whole
 * request, and a set of per-indicator response entries.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionResponseEntry;
import com.solvonex.ice9.algo.client.type.IndicatorSubscriptionStatusType;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionResponse extends FastMessage {
	
	/**
	 * Named portfolio, but exposed through getPortfolioName to match the other subscription
	 * messages.
	 */
	private final String portfolio;
	private final IndicatorSubscriptionStatusType indicatorSubscriptionStatusType;
	private final Set<IndicatorSubscriptionResponseEntry> indicatorSubscriptionEntries;

	public IndicatorSubscriptionResponse(StandardHeader messageHeader, String portfolio, IndicatorSubscriptionStatusType indicatorSubscriptionStatusType, Set<IndicatorSubscriptionResponseEntry> indicatorSubscriptionEntries) {
		super(messageHeader);
		this.portfolio = portfolio;
		this.indicatorSubscriptionStatusType = indicatorSubscriptionStatusType;	
		// The entry set is kept by reference, not copied.
		this.indicatorSubscriptionEntries = indicatorSubscriptionEntries;
	}
	
	public Set<IndicatorSubscriptionResponseEntry> getIndicatorSubscriptionEntries() {
		return indicatorSubscriptionEntries;
	}

	public String getPortfolioName() {
		return portfolio;
	}
	
	public IndicatorSubscriptionStatusType getIndicatorSubscriptionStatusType() {
		return indicatorSubscriptionStatusType;
	}

	@Override
	public String toString() {
		// The reflection output uses the field name portfolio, not portfolioName.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
