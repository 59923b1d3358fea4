/*
 * Immutable outbound cancel request naming a portfolio and the indicator IDs whose subscriptions
 * it targets; both values are stored exactly as passed.
 */
package com.solvonex.ice9.algo.client.message;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionCancelRequest extends FastMessage {

	private final String portfolioName;
	private final Set<Integer> indicatorIds;

	/**
	 * Neither argument is checked, so a null portfolio name or a null ID set is kept as null, and
	 * the ID set is shared with the caller rather than copied.
	 */
	public IndicatorSubscriptionCancelRequest(StandardHeader messageHeader, String portfolioName, Set<Integer> indicatorIds) {
		super(messageHeader);
		this.portfolioName = portfolioName;
		this.indicatorIds = indicatorIds;
	}
	
	public String getPortfolioName() {
		return portfolioName;
	}
	
	/**
	 * @return the ids of the indicators to cancel
	 */
	public Set<Integer> getIndicatorIds() {
		return indicatorIds;
	} 
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
