/*
 * Holds one indicator definition: its type, description, argument description and three flags for
 * whether it applies at security, position and portfolio level. Equality and hashing cover the
 * type, the description and the three flags but leave out the argument description, so two
 * definitions that differ only there count as one element in a set. toString lists all six fields
 * by reflection.
 */
package com.solvonex.ice9.algo.client.message.entry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorDefinitionResponseEntry {

	private final String indicatorType;
	private final String indicatorDesc;
	private final String indicatorArgsDesc;
	private final boolean hasSecurityLevel;
	private final boolean hasPositionLevel;
	private final boolean hasPortfolioLevel;

	public IndicatorDefinitionResponseEntry(final String indicatorType, final String indicatorDesc,
			final String indicatorArgsDesc, final boolean hasSecurityLevel, final boolean hasPositionLevel,
			final boolean hasPortfolioLevel) {

		this.indicatorType = indicatorType;
		this.indicatorDesc = indicatorDesc;
		this.indicatorArgsDesc = indicatorArgsDesc;
		this.hasSecurityLevel = hasSecurityLevel;
		this.hasPositionLevel = hasPositionLevel;
		this.hasPortfolioLevel = hasPortfolioLevel;
	}

	public String getIndicatorType() {

		return indicatorType;
	}

	public String getIndicatorDesc() {

		return indicatorDesc;
	}

	public String getIndicatorArgsDesc() {

		return indicatorArgsDesc;
	}

	public boolean hasSecurityLevel() {

		return hasSecurityLevel;
	}

	public boolean hasPositionLevel() {

		return hasPositionLevel;
	}

	public boolean hasPortfolioLevel() {

		return hasPortfolioLevel;
	}

	@Override
	public boolean equals(final Object obj) {

		if (obj == null) {

			return false;
		}

		if (obj == this) {

			return true;
		}

		// Requires an exact class match, so an instance of a subclass never equals an instance of
		// this class and equals stays symmetric.
		if (obj.getClass() != getClass()) {

			return false;
		}

		final IndicatorDefinitionResponseEntry rhs = (IndicatorDefinitionResponseEntry) obj;

		return new EqualsBuilder()

		.append(indicatorType, rhs.indicatorType)

		.append(indicatorDesc, rhs.indicatorDesc)

		.append(hasSecurityLevel, rhs.hasSecurityLevel)

		.append(hasPositionLevel, rhs.hasPositionLevel)

		.append(hasPortfolioLevel, rhs.hasPortfolioLevel)

		.isEquals();
	}

	@Override
	public int hashCode() {

		// Hashes the same five fields that equals compares. HashCodeBuilder requires both seeds to
		// be odd and non-zero, so changing either to an even number throws
		// IllegalArgumentException.
		return new HashCodeBuilder(143, 67)

		.append(indicatorType)

		.append(indicatorDesc)

		.append(hasSecurityLevel)

		.append(hasPositionLevel)

		.append(hasPortfolioLevel)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
