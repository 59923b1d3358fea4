/*
 * Turns decoded inbound FAST messages into the immutable message classes handed to the callback.
 * Each parse method reads the header through parseHeader, maps numeric status codes to their
 * enums, and converts repeating groups into HashSets. An optional sequence that is absent becomes
 * null rather than an empty set, so callers can tell "not sent" from "sent empty". The test's
 * unknown-portfolio subscription shows this: its entries come back null.
 */
package com.solvonex.ice9.algo.client.message.util;

import com.solvonex.ice9.algo.client.message.IndicatorDefinitionResponse;
import com.solvonex.ice9.algo.client.message.IndicatorRefresh;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionCancelResponse;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionResponse;
import com.solvonex.ice9.algo.client.message.LogonResponse;
import com.solvonex.ice9.algo.client.message.LogoutResponse;
import com.solvonex.ice9.algo.client.message.PortfolioActionResponse;
import com.solvonex.ice9.algo.client.message.PortfolioListingResponse;
import com.solvonex.ice9.algo.client.message.Reject;
import com.solvonex.ice9.algo.client.message.StandardHeader;
import com.solvonex.ice9.algo.client.message.TestRequest;
import com.solvonex.ice9.algo.client.message.entry.IndicatorDefinitionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorRefreshEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionCancelResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioEntry;
import com.solvonex.ice9.algo.client.message.entry.PositionEntry;
import com.solvonex.ice9.algo.client.type.FastMessageType;
import com.solvonex.ice9.algo.client.type.IndicatorEntrySubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.IndicatorSubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryStatusType;

import java.util.HashSet;
import java.util.Set;

import org.openfast.GroupValue;
import org.openfast.Message;
import org.openfast.SequenceValue;

/**
 * Turns the inbound FAST messages into the message classes. An absent optional field or sequence
 * gives null.
 */
public class ServerResponseMessageParser {

	public static TestRequest parseTestRequest(Message msg) {
		// The id is passed through unchanged, so the heartbeat can echo it exactly.
		return new TestRequest(parseHeader(msg), msg.getString("TestReqID"));
	}

	public static LogonResponse parseLogonResponse(Message msg) {
		return new LogonResponse(parseHeader(msg));
	}

	public static LogoutResponse parseLogoutResponse(Message msg) {
		return new LogoutResponse(parseHeader(msg), msg.getString("Text"));
	}

	public static Reject parseReject(Message msg) {
		// RefSeqNum is read as a plain int, so every Reject carries one.
		return new Reject(parseHeader(msg), msg.getInt("RefSeqNum"), msg.getString("Text"));
	}

	public static IndicatorSubscriptionResponse parseIndicatorSubscriptionResponse(Message msg) {
		Set<IndicatorSubscriptionResponseEntry> entries = null;
		// When a subscription fails as a whole, for example on an unknown portfolio, the sequence
		// is absent and the entry set stays null.
		if (msg.isDefined("IndicatorEntries")) {
			entries = new HashSet<IndicatorSubscriptionResponseEntry>();
			for (GroupValue entry : msg.getSequence("IndicatorEntries").getValues()) {
				entries.add(new IndicatorSubscriptionResponseEntry(entry.getString("Symbol"), entry.getString("IndicatorType"),
						entry.getString("IndicatorArgs"),
						IndicatorEntrySubscriptionStatusType.getIndicatorEntrySubscriptionStatusType(entry.getInt("IndicatorEntrySubscriptionStatus")),
						entry.isDefined("IndicatorId") ? Integer.valueOf(entry.getInt("IndicatorId")) : null));
			}
		}
		return new IndicatorSubscriptionResponse(parseHeader(msg), msg.getString("PortfolioName"),
				IndicatorSubscriptionStatusType.getIndicatorSubscriptionStatusType(msg.getInt("IndicatorSubscriptionStatus")), entries);
	}

	public static IndicatorSubscriptionCancelResponse parseIndicatorSubscriptionCancelResponse(Message msg) {
		Set<IndicatorSubscriptionCancelResponseEntry> entries = null;
		// The test's cancel of id 99 shows a failed id still comes back as an entry, carrying
		// ERROR_INVALID_INDICATOR_ID.
		if (msg.isDefined("IndicatorEntries")) {
			entries = new HashSet<IndicatorSubscriptionCancelResponseEntry>();
			for (GroupValue entry : msg.getSequence("IndicatorEntries").getValues()) {
				entries.add(new IndicatorSubscriptionCancelResponseEntry(entry.getInt("IndicatorId"),
						IndicatorEntrySubscriptionStatusType.getIndicatorEntrySubscriptionStatusType(entry.getInt("IndicatorEntrySubscriptionStatus"))));
			}
		}
		return new IndicatorSubscriptionCancelResponse(parseHeader(msg), msg.getString("PortfolioName"),
				IndicatorSubscriptionStatusType.getIndicatorSubscriptionStatusType(msg.getInt("IndicatorSubscriptionStatus")), entries);
	}

	public static IndicatorRefresh parseIndicatorRefresh(Message msg) {
		// Unlike the other parsers, this one reads IndicatorEntries without an isDefined check, so
		// it always builds a set.
		Set<IndicatorRefreshEntry> entries = new HashSet<IndicatorRefreshEntry>();
		for (GroupValue entry : msg.getSequence("IndicatorEntries").getValues()) {
			// Values are doubles keyed by indicator id. The caller maps an id back to its
			// subscription from the earlier subscription answer; WINDOW_LENGTH, for example,
			// refreshes as 23400.0 by default.
			entries.add(new IndicatorRefreshEntry(entry.getInt("IndicatorId"), entry.getDouble("IndicatorValue")));
		}
		return new IndicatorRefresh(parseHeader(msg), entries);
	}

	public static IndicatorDefinitionResponse parseIndicatorDefinitionResponse(Message msg) {
		Set<IndicatorDefinitionResponseEntry> entries = null;
		if (msg.isDefined("IndicatorDefinitions")) {
			entries = new HashSet<IndicatorDefinitionResponseEntry>();
			for (GroupValue entry : msg.getSequence("IndicatorDefinitions").getValues()) {
				entries.add(new IndicatorDefinitionResponseEntry(entry.getString("IndicatorType"), entry.getString("IndicatorDesc"),
						entry.getString("IndicatorArgsDesc"), entry.getBool("HasSecurityLevel"), entry.getBool("HasPositionLevel"),
						entry.getBool("HasPortfolioLevel")));
			}
		}
		return new IndicatorDefinitionResponse(parseHeader(msg), msg.getString("IndicatorReqID"), entries);
	}

	public static PortfolioActionResponse parsePortfolioActionResponse(Message msg) {
		Set<PortfolioActionResponseEntry> entries = null;
		if (msg.isDefined("PortfolioEntries")) {
			entries = new HashSet<PortfolioActionResponseEntry>();
			for (GroupValue entry : msg.getSequence("PortfolioEntries").getValues()) {
				// Only the symbol and a status come back per entry, so two requests on the same
				// symbol are told apart only by their statuses. The test gets both AAA entries
				// because ERROR_POSITION_EXISTS and ERROR_INVALID_QUANTITY differ.
				entries.add(new PortfolioActionResponseEntry(entry.getString("Symbol"),
						PortfolioEntryActionStatusType.getPortfolioEntryActionStatusType(entry.getInt("PortfolioEntryActionStatus"))));
			}
		}
		return new PortfolioActionResponse(parseHeader(msg), msg.getString("PortfolioReqID"), msg.getString("PortfolioName"),
				PortfolioActionStatusType.getPortfolioActionStatusType(msg.getInt("PortfolioActionStatus")), entries);
	}

	public static PortfolioListingResponse parsePortfolioListingResponse(Message msg) {
		Set<PortfolioEntry> portfolios = null;
		if (msg.isDefined("Portfolios")) {
			portfolios = new HashSet<PortfolioEntry>();
			for (GroupValue portfolio : msg.getSequence("Portfolios").getValues()) {
				Set<PositionEntry> positions = null;
				// A listed portfolio with no positions gets null, not an empty set.
				if (portfolio.isDefined("Positions")) {
					positions = new HashSet<PositionEntry>();
					for (GroupValue position : portfolio.getSequence("Positions").getValues()) {
						// The quantity keeps its sign, so a short position reads back as negative,
						// for example -5.
						positions.add(new PositionEntry(position.getString("Symbol"), position.getInt("Quantity")));
					}
				}
				portfolios.add(new PortfolioEntry(portfolio.getString("PortfolioName"),
						PortfolioEntryStatusType.getPortfolioEntryStatusType(portfolio.getInt("PortfolioEntryStatus")), positions));
			}
		}
		return new PortfolioListingResponse(parseHeader(msg), msg.getString("PortfolioReqID"), portfolios);
	}

	private static StandardHeader parseHeader(Message msg) {
		// The wire code is mapped back to the enum here, the reverse of createMessage's getCode.
		return new StandardHeader(FastMessageType.getFastMessageType(msg.getString("MessageType")), msg.getInt("MsgSeqNum"),
				msg.getLong("SendingTime"));
	}
}
