/*
 * Describes one portfolio by name, a status and the set of position entries it holds. Equality and
 * hashing include the whole position set, which is compared with Set.equals, so two portfolios
 * match only when every position entry matches too. The set is stored by reference, not copied.
 */
package com.solvonex.ice9.algo.client.message.entry;

import com.solvonex.ice9.algo.client.type.PortfolioEntryStatusType;

import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PortfolioEntry {

	private final String portfolioName;
	private final PortfolioEntryStatusType portfolioEntryStatusType;
	private final Set<PositionEntry> positionEntries;

	public PortfolioEntry(final String portfolioName, final PortfolioEntryStatusType portfolioEntryStatusType,
			final Set<PositionEntry> positionEntries) {

		this.portfolioName = portfolioName;
		this.portfolioEntryStatusType = portfolioEntryStatusType;
		// If this set changes after the entry has been put in a hashed collection, such as the set
		// in PortfolioListingResponse, the entry's hash code changes and lookups can no longer
		// find it.
		this.positionEntries = positionEntries;
	}

	public String getPortfolioName() {

		return portfolioName;
	}

	public Set<PositionEntry> getPositionEntries() {

		return positionEntries;
	}

	public PortfolioEntryStatusType getPortfolioEntryStatusType() {

		return portfolioEntryStatusType;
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

		final PortfolioEntry rhs = (PortfolioEntry) obj;

		return new EqualsBuilder()

		.append(portfolioName, rhs.portfolioName)

		.append(positionEntries, rhs.positionEntries)

		.append(portfolioEntryStatusType, rhs.portfolioEntryStatusType)

		.isEquals();
	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(13, 67)

		.append(portfolioName)

		.append(portfolioEntryStatusType)

		.append(positionEntries)

		.toHashCode();
	}

	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
