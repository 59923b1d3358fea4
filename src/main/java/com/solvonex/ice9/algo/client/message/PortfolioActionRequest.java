package com.solvonex.ice9.algo.client.message;

import com.solvonex.ice9.algo.client.message.entry.PortfolioActionRequestEntry;
import com.solvonex.ice9.algo.client.type.PortfolioActionType;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class represents an OUTBOUND (sent) FAST PortfolioActionRequest message. The message represents a request to action a particular Portfolio entities on the Ice9 server, such as a 
 * create, update, or retire request.
 * 
 * @see FastMessage
 */
public class PortfolioActionRequest extends FastMessage {
	private final String portfolioReqID;
	private final String portfolioName;
	/**
	 * For CREATE the client builds "TYPE;windowSecs", e.g. "NAME;23400". For UPDATE and REMOVE it
	 * passes null.
	 */
	private final String portfolioActionArgs;
	/**
	 * Held by reference and not copied. This is null for REMOVE requests built by the client.
	 */
	private final Set<PortfolioActionRequestEntry>  portfolioRequestEntries;
	private final PortfolioActionType portfolioActionType;
	
	/**
	 * @param messageHeader - the standard message header
	 * @param portfolioReqID - the portfolio request identifier
	 * @param portfolioName - the name of the portfolio
	 * @param portfolioActionType - Portfolio Action type
	 * @param portfolioActionArgs - the arguments to apply for the portfolio action
	 * @param portfolioRequestEntries - the set of portfolio entries
	 */
	public PortfolioActionRequest(StandardHeader messageHeader,
			String portfolioReqID, String portfolioName,
			PortfolioActionType portfolioActionType, String portfolioActionArgs, Set<PortfolioActionRequestEntry> portfolioRequestEntries) {
		// In the constructor the action type comes before the args, which is not the field order.
		// Swapping them compiles only if the types match, so check call sites.
		super(messageHeader);
		this.portfolioReqID = portfolioReqID;
		this.portfolioName = portfolioName;
		this.portfolioActionType = portfolioActionType;
		this.portfolioActionArgs = portfolioActionArgs;
		
		this.portfolioRequestEntries = portfolioRequestEntries;
	}
	/**
	 * Returns the set of portfolio entries
	 * 
	 * @see PortfolioActionRequestEntry
	 * @return the set of portfolio entries
	 */
	public Set<PortfolioActionRequestEntry> getPortfolioRequestEntries() {
		return portfolioRequestEntries;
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
	 * @return the portfolioActionType
	 */
	public PortfolioActionType getPortfolioActionType() {
		return portfolioActionType;
	}

	/**
	 * @return the portfolioActionArgs
	 */
	public String getPortfolioActionArgs() {
		return portfolioActionArgs;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
