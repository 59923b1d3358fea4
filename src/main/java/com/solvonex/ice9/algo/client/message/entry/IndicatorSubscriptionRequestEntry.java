/*
 * Describes one indicator subscription request by symbol, indicator type and argument string, and
 * the shorter constructors leave the symbol and the arguments null. In equals, a null symbol or
 * null arguments match only another null, and hashCode skips null fields, so equal entries always
 * hash alike. The fields are protected and equals accepts subclasses, so a subclass instance can
 * match a base instance with the same values.
 */
package com.solvonex.ice9.algo.client.message.entry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorSubscriptionRequestEntry {

	protected final String symbol;
	protected final String indicatorType;
	protected final String indicatorArgs;

	public IndicatorSubscriptionRequestEntry(final String symbol, final String indicatorType, final String indicatorArgs) {

		this.symbol = symbol;
		this.indicatorType = indicatorType;
		this.indicatorArgs = indicatorArgs;
	}

	public IndicatorSubscriptionRequestEntry(final String symbol, final String indicatorType) {

		this(symbol, indicatorType, null);
	}

	/**
	 * With both symbol and arguments null, this entry equals only other entries whose symbol and
	 * arguments are also null.
	 */
	public IndicatorSubscriptionRequestEntry(final String indicatorType) {

		this(null, indicatorType, null);
	}

	public String getSymbol() {

		return symbol;
	}

	public String getIndicatorType() {

		return indicatorType;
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

		if (!IndicatorSubscriptionRequestEntry.class.isAssignableFrom(obj.getClass())) {

			return false;
		}

		final IndicatorSubscriptionRequestEntry rhs = (IndicatorSubscriptionRequestEntry) obj;

		final EqualsBuilder equalsBuilder = new EqualsBuilder()

		.append(indicatorType, rhs.indicatorType);

		// Example: ("ABC", "SMA", null) compared with (null, "SMA", null) fails at the symbol
		// check and returns false before the arguments are looked at. Two entries whose symbols
		// are both null skip the symbol comparison and can still match.
		if (symbol != null && rhs.symbol != null) {

			equalsBuilder.append(symbol, rhs.symbol);

		} else if ((symbol == null && rhs.symbol != null) || (symbol != null && rhs.symbol == null)) {

			return false;
		}

		if (indicatorArgs != null && rhs.indicatorArgs != null) {

			equalsBuilder.append(indicatorArgs, rhs.indicatorArgs);

		} else if ((indicatorArgs == null && rhs.indicatorArgs != null) || (indicatorArgs != null && rhs.indicatorArgs == null)) {

			return false;
		}

		return equalsBuilder.isEquals();
	}

	@Override
	public int hashCode() {

		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(19, 67)

		.append(indicatorType);

		if (symbol != null) {

			hashCodeBuilder.append(symbol);
		}

		if (indicatorArgs != null) {

			hashCodeBuilder.append(indicatorArgs);
		}

		return hashCodeBuilder.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
