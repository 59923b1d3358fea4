/*
 * Answers one subscription request entry by echoing its symbol, indicator type and arguments and
 * adding a status and an indicator ID. The ID is a nullable Integer and is left out of equality
 * and hashing, so two answers with the same request fields and status but IDs 3 and 4 are equal.
 */
package com.solvonex.ice9.algo.client.message.entry;

import com.solvonex.ice9.algo.client.type.IndicatorEntrySubscriptionStatusType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionResponseEntry {

	private final String symbol;
	private final String indicatorType;
	private final String indicatorArgs;
	private final IndicatorEntrySubscriptionStatusType subscriptionStatusType;
	/**
	 * Boxed so it can be null. The getter returns it unchanged, so a caller that unboxes it must
	 * check for null first.
	 */
	private final Integer indicatorId;

	public IndicatorSubscriptionResponseEntry(final String symbol, final String indicatorType, final String indicatorArgs,
			final IndicatorEntrySubscriptionStatusType subscriptionStatusType, final Integer indicatorId) {

		this.symbol = symbol;
		this.indicatorType = indicatorType;
		this.indicatorArgs = indicatorArgs;
		this.subscriptionStatusType = subscriptionStatusType;
		this.indicatorId = indicatorId;
	}

	public String getSymbol() {

		return symbol;
	}

	public String getIndicatorType() {

		return indicatorType;
	}

	public Integer getIndicatorId() {

		return indicatorId;
	}

	public IndicatorEntrySubscriptionStatusType getIndicatorEntrySubscriptionStatusType() {

		return subscriptionStatusType;
	}

	public String getIndicatorArgs() {

		return indicatorArgs;
	}

	@Override
	public boolean equals(final Object obj) {

		if (obj == null) {

			return false;
		}

		if (obj == this) {

			return true;
		}

		if (obj.getClass() != getClass()) {

			return false;
		}

		final IndicatorSubscriptionResponseEntry rhs = (IndicatorSubscriptionResponseEntry) obj;

		// Any of the four compared fields may be null. EqualsBuilder counts two nulls as equal and
		// a null against a value as unequal.
		return new EqualsBuilder()

		.append(symbol, rhs.symbol)

		.append(indicatorType, rhs.indicatorType)

		.append(indicatorArgs, rhs.indicatorArgs)

		.append(subscriptionStatusType, rhs.subscriptionStatusType)

		.isEquals();
	}

	@Override
	public int hashCode() {

		// Hashes exactly the four fields that equals compares, which keeps the two consistent.
		return new HashCodeBuilder(143, 67)

		.append(symbol)

		.append(indicatorType)

		.append(indicatorArgs)

		.append(subscriptionStatusType)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
