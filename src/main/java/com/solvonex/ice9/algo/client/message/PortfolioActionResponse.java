package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.PortfolioActionResponseEntry;
import com.solvonex.ice9.algo.client.type.PortfolioActionStatusType;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class represents an INBOUND (received) FAST PortfolioActionResponse message. The message represents a response to a PortfolioActionRequest, which issues a request to
 * action a particular Portfolio entitie on the Ice9 server, such as a create, update, or retire request. The response indicates whether the request has been correctly actioned or not
 * 
 * @see FastMessage
 */
public class PortfolioActionResponse extends FastMessage {
	private final String portfolioReqID;
	/**
	 * Stored as given, not copied.
	 */
	private final Set<PortfolioActionResponseEntry>  portfolioResponseEntries;
	private final String portfolioName;
	private final PortfolioActionStatusType portfolioActionStatusType;
	
	/**
	 * @param messageHeader - the standard message header
	 * @param portfolioReqID - the portfolio request identifier
	 * @param portfolioName - the name of the portfolio
	 * @param portfolioActionStatusType - the status type of the response
	 * @param portfolioResponseEntries - the set of portfolio response entries
	 */
	public PortfolioActionResponse(StandardHeader messageHeader,
			String portfolioReqID, String portfolioName,
			PortfolioActionStatusType portfolioActionStatusType, Set<PortfolioActionResponseEntry> portfolioResponseEntries) {
		// The status comes before the entries in the constructor. Nothing here is checked for
		// null, so a missing status or entry set stays null.
		super(messageHeader);
		this.portfolioReqID = portfolioReqID;
		this.portfolioName = portfolioName;
		this.portfolioActionStatusType = portfolioActionStatusType;
		this.portfolioResponseEntries = portfolioResponseEntries;
	}
	/**
	 * Returns the set of portfolio response entries
	 * 
	 * @see PortfolioActionResponseEntry
	 * @return the set of portfolio response entries
	 */
	public Set<PortfolioActionResponseEntry> getPortfolioResponseEntries() {
		return portfolioResponseEntries;
	}
	/**
	 * @return the portfolioReqID
	 */
	public String getPortfolioReqID() {
		return portfolioReqID;
	}

	/**
	 * @return the portfolioName
	 */
	public String getPortfolioName() {
		return portfolioName;
	}

	/**
	 * @return the portfolioActionStatusType
	 */
	public PortfolioActionStatusType getPortfolioActionStatusType() {
		return portfolioActionStatusType;
	}
	
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
