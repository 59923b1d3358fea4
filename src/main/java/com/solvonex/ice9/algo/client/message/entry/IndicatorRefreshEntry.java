/*
 * Pairs an indicator ID with a numeric value. Equality and hashing use only the ID, so entries (7,
 * 1.5) and (7, 2.0) are equal, and a HashSet that already holds the first keeps it when the second
 * is added.
 */
package com.solvonex.ice9.algo.client.message.entry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorRefreshEntry {

	private final int indicatorId;
	private final double indicatorValue;

	public IndicatorRefreshEntry(final int indicatorId, final double indicatorValue) {

		this.indicatorId = indicatorId;
		this.indicatorValue = indicatorValue;
	}

	public int getIndicatorId() {

		return indicatorId;
	}

	public double getIndicatorValue() {

		return indicatorValue;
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

		final IndicatorRefreshEntry rhs = (IndicatorRefreshEntry) obj;

		// The double value is not compared here, and hashCode hashes only the ID, so the two stay
		// consistent.
		return new EqualsBuilder()

		.append(indicatorId, rhs.indicatorId)

		.isEquals();
	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(19, 65)

		.append(indicatorId)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
