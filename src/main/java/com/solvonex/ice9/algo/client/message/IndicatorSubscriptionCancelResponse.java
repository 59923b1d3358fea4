/*
 * Holds a parsed reply to a subscription cancel, which FastMessageClient's inbound worker passes
 * to onIndicatorSubscriptionCancel. It pairs one overall status with the portfolio name and a set
 * of per-indicator cancel entries. All fields are final and set only in the constructor.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionCancelResponseEntry;
import com.solvonex.ice9.algo.client.type.IndicatorSubscriptionStatusType;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionCancelResponse extends FastMessage {

	private final String portfolioName;	
	/**
	 * One status for the whole cancel request.
	 */
	private final IndicatorSubscriptionStatusType indicatorSubscriptionStatusType;
	private final Set<IndicatorSubscriptionCancelResponseEntry> cancelledIndEntries;

	public IndicatorSubscriptionCancelResponse(StandardHeader messageHeader, String portfolioName, IndicatorSubscriptionStatusType indicatorSubscriptionStatusType, Set<IndicatorSubscriptionCancelResponseEntry> cancelledIndEntries) {
		super(messageHeader);
		this.portfolioName = portfolioName;
		// The set is stored by reference, not copied, and the getter returns that same object.
		this.cancelledIndEntries = cancelledIndEntries;
		this.indicatorSubscriptionStatusType = indicatorSubscriptionStatusType;	
	}

	/**
	 * The getter name differs from the field cancelledIndEntries, but both refer to the same set.
	 */
	public Set<IndicatorSubscriptionCancelResponseEntry> getCancelledSubscriptionEntries() {
		return cancelledIndEntries;
	}

	public String getPortfolioName() {
		return portfolioName;
	}


	/**
	 * @return the indicatorSubscriptionStatusType
	 */
	public IndicatorSubscriptionStatusType getIndicatorSubscriptionStatusType() {
		return indicatorSubscriptionStatusType;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}


}
