/*
 * Requests an action of a given type on a symbol, with an optional quantity that the two-argument
 * constructor leaves null. Equality and hashing use only the symbol and the action type, so two
 * requests for the same symbol and action with quantities 100 and 200 are equal, and a set keeps
 * only the first one added.
 */
package com.solvonex.ice9.algo.client.message.entry;

import com.solvonex.ice9.algo.client.type.PortfolioEntryActionType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PortfolioActionRequestEntry {

	private final String symbol;
	private final PortfolioEntryActionType portfolioEntryActionType;
	private final Integer quantity;

	public PortfolioActionRequestEntry(final String symbol, final PortfolioEntryActionType positionActionType) {

		// Passes a null quantity, so getQuantity returns null for entries built this way.
		this(symbol, positionActionType, null);
	}

	public PortfolioActionRequestEntry(final String symbol, final PortfolioEntryActionType portfolioEntryActionType,
			final Integer quantity) {

		this.symbol = symbol;
		this.portfolioEntryActionType = portfolioEntryActionType;
		this.quantity = quantity;
	}

	public String getSymbol() {

		return symbol;
	}

	public PortfolioEntryActionType getPortfolioEntryActionType() {

		return portfolioEntryActionType;
	}

	public Integer getQuantity() {

		return quantity;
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

		final PortfolioActionRequestEntry rhs = (PortfolioActionRequestEntry) obj;

		// Quantity is not compared here and not hashed below, which keeps equals and hashCode in
		// step.
		return new EqualsBuilder()

		.append(symbol, rhs.symbol)

		.append(portfolioEntryActionType, rhs.portfolioEntryActionType)

		.isEquals();
	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(13, 67)

		.append(symbol)

		.append(portfolioEntryActionType)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
