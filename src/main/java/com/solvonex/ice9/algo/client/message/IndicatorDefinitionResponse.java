/*
 * Holds a parsed indicator definition reply, which FastMessageClient's inbound worker passes to
 * onIndicatorDefinition; the header goes to FastMessage, alongside a request identifier and a set
 * of definition entries.
 */
package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.IndicatorDefinitionResponseEntry;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class IndicatorDefinitionResponse extends FastMessage {

	private final String indicatorRequestId;
	private final Set<IndicatorDefinitionResponseEntry> indDefinitionEntries;		

	public IndicatorDefinitionResponse(StandardHeader messageHeader,
			String indicatorRequestId,
			Set<IndicatorDefinitionResponseEntry> indDefinitionEntries) {
		super(messageHeader);
		this.indicatorRequestId = indicatorRequestId;
		// The entry set is kept by reference, so later changes to it show through
		// getIndDefinitionEntries.
		this.indDefinitionEntries = indDefinitionEntries;
	}

	public String getIndicatorRequestId() {
		return indicatorRequestId;
	}

	public Set<IndicatorDefinitionResponseEntry> getIndDefinitionEntries() {
		return indDefinitionEntries;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
