/*
 * Reports the subscription status for one indicator ID in a cancel response. Both fields take part
 * in equality and hashing, so the same ID with two different statuses gives two distinct set
 * elements.
 */
package com.solvonex.ice9.algo.client.message.entry;

import com.solvonex.ice9.algo.client.type.IndicatorEntrySubscriptionStatusType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionCancelResponseEntry {

	private final int indicatorId;
	private final IndicatorEntrySubscriptionStatusType subscriptionStatusType;

	/**
	 * The status may be null. EqualsBuilder treats null on both sides as equal, and
	 * HashCodeBuilder hashes null to a fixed contribution, so such entries still compare and hash
	 * consistently.
	 */
	public IndicatorSubscriptionCancelResponseEntry(final int indicatorId, final IndicatorEntrySubscriptionStatusType subscriptionStatusType) {

		this.indicatorId = indicatorId;
		this.subscriptionStatusType = subscriptionStatusType;
	}

	public int getIndicatorId() {

		return indicatorId;
	}

	public IndicatorEntrySubscriptionStatusType getIndicatorEntrySubscriptionStatusType() {

		return subscriptionStatusType;
	}

	/**
	 * Compares indicatorId and status, the same fields that hashCode hashes.
	 */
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

		final IndicatorSubscriptionCancelResponseEntry rhs = (IndicatorSubscriptionCancelResponseEntry) obj;

		return new EqualsBuilder()

		.append(indicatorId, rhs.indicatorId)

		.append(subscriptionStatusType, rhs.subscriptionStatusType)

		.isEquals();
	}

	@Override
	public int hashCode() {

		// Seeds 13 and 67 are odd, as HashCodeBuilder requires. Other entry types use the same
		// pair, so equal hash codes across types can occur, and the exact class check in equals
		// keeps them from matching.
		return new HashCodeBuilder(13, 67)

		.append(indicatorId)

		.append(subscriptionStatusType)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
