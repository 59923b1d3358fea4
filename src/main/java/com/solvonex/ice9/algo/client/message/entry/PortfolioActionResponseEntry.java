/*
 * Reports the status of a portfolio action for one symbol. Equality and hashing both use the
 * symbol and the status, so one symbol with two different statuses forms two distinct set
 * elements.
 */
package com.solvonex.ice9.algo.client.message.entry;

import com.solvonex.ice9.algo.client.type.PortfolioEntryActionStatusType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PortfolioActionResponseEntry {

	private final String symbol;
	private final PortfolioEntryActionStatusType positionActionStatusType;

	public PortfolioActionResponseEntry(final String symbol, final PortfolioEntryActionStatusType positionActionStatusType) {

		this.symbol = symbol;
		this.positionActionStatusType = positionActionStatusType;
	}

	public String getSymbol() {

		return symbol;
	}

	public PortfolioEntryActionStatusType getPositionActionStatusType() {

		return positionActionStatusType;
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

		final PortfolioActionResponseEntry rhs = (PortfolioActionResponseEntry) obj;

		// Either field may be null, and EqualsBuilder matches a null only with another null.
		return new EqualsBuilder()

		.append(symbol, rhs.symbol)

		.append(positionActionStatusType, rhs.positionActionStatusType)

		.isEquals();
	}

	@Override
	public int hashCode() {

		// Uses the same odd seeds as other entry types. The exact class check in equals rules out
		// matches across types, so shared hash values do no harm.
		return new HashCodeBuilder(13, 67)

		.append(symbol)

		.append(positionActionStatusType)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
