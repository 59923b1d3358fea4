/*
 * Immutable value for one holding in a listing. Equality by symbol and quantity lets tests compare
 * whole position sets.
 */
package com.solvonex.ice9.algo.client.message.entry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * One position of a listed portfolio: a symbol and the quantity held.
 */
public class PositionEntry {

	private final String symbol;
	private final int quantity;

	public PositionEntry(final String symbol, final int quantity) {

		this.symbol = symbol;
		this.quantity = quantity;
	}

	public String getSymbol() {

		return symbol;
	}

	public int getQuantity() {

		return quantity;
	}

	/**
	 * Symbol and quantity both count, so a listing compares by what is held.
	 */
	@Override
	public boolean equals(final Object obj) {

		if (obj == null) {

			return false;
		}

		if (obj == this) {

			return true;
		}

		// The check is on the exact class, not instanceof, so an instance of a subclass never
		// equals a PositionEntry.
		if (obj.getClass() != getClass()) {

			return false;
		}

		final PositionEntry rhs = (PositionEntry) obj;

		return new EqualsBuilder()

		.append(symbol, rhs.symbol)

		.append(quantity, rhs.quantity)

		.isEquals();
	}

	@Override
	public int hashCode() {

		// Hashes the same two fields that equals compares, so equal entries collapse in the
		// parser's HashSet. ("BBB", 25) and ("BBB", 20), for example, stay distinct.
		return new HashCodeBuilder(13, 67)

		.append(symbol)

		.append(quantity)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
