package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.IndicatorRefreshEntry;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class represents an inbound (received) FAST IndicatorRefresh message.
 * <p>
 * Received after a subscription is made or as a result of reaching refresh intervals on the Ice9 server
 * 
 * @see FastMessage
 */
public class IndicatorRefresh extends FastMessage {

	
	/**
	 * Held by reference: the getter returns the very set passed in, so later changes to that set
	 * show here.
	 */
	private final Set<IndicatorRefreshEntry> indicatorRefreshEntries;

	/**
	 * @param messageHeader - the standard message header
	 * @param indicatorRefreshEntries - the set of entries. See {@link IndicatorRefreshEntry}
	 */
	public IndicatorRefresh(StandardHeader messageHeader,
			Set<IndicatorRefreshEntry> indicatorRefreshEntries) {
		super(messageHeader);
		this.indicatorRefreshEntries = indicatorRefreshEntries;
	}

	public Set<IndicatorRefreshEntry> getIndicatorRefreshEntries() {
		return indicatorRefreshEntries;
	}
	
	/**
	 * Prints every field, including those inherited from FastMessage, one per line.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
