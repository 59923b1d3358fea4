/*
 * Turns request parameters into OpenFAST Message objects ready for writeMessage. Every builder
 * starts from createMessage, which picks the template by the type's enum name and fills the
 * header. Entry sets become FAST sequences through createSequence and addSequenceEntry, and each
 * field is set on the entry group. A null collection leaves the sequence out entirely, while an
 * empty set still sends a present sequence of length zero; for cancels that difference decides
 * between "cancel all" and "cancel none".
 */
package com.solvonex.ice9.algo.client.message.util;

import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionRequestEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionRequestEntry;
import com.solvonex.ice9.algo.client.type.EncryptedPasswordMethodType;
import com.solvonex.ice9.algo.client.type.FastMessageType;
import com.solvonex.ice9.algo.client.type.PortfolioActionType;

import java.util.Set;

import org.openfast.GroupValue;
import org.openfast.Message;
import org.openfast.SequenceValue;
import org.openfast.template.TemplateRegistry;

/**
 * Builds the outbound FAST messages from the templates, each with its standard header. Optional
 * fields and sequences given as null are left out of the message.
 */
public class ClientRequestMessageFactory {

	public static Message createLogonRequest(TemplateRegistry templateRegistry, String username, String encryptedPassword,
			EncryptedPasswordMethodType encryptedPasswordMethodType, int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.LOGON, msgSeqNum, sendingTime);
		msg.setString("Username", username);
		msg.setString("EncryptedPassword", encryptedPassword);
		// The enum is sent as its numeric code, not its name.
		msg.setInteger("EncryptedPasswordMethod", encryptedPasswordMethodType.getCode());
		return msg;
	}

	public static Message createLogoutRequest(TemplateRegistry templateRegistry, int msgSeqNum, long sendingTime) {
		return createMessage(templateRegistry, FastMessageType.LOGOUT, msgSeqNum, sendingTime);
	}

	public static Message createHeartbeat(TemplateRegistry templateRegistry, String testReqID, int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.HEARTBEAT, msgSeqNum, sendingTime);
		msg.setString("TestReqID", testReqID);
		return msg;
	}

	public static Message createPortfolioActionRequest(TemplateRegistry templateRegistry, String portfolioReqID, String portfolioName,
			PortfolioActionType portfolioActionType, String portfolioActionArgs, Set<PortfolioActionRequestEntry> portfolioRequestEntries,
			int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.PORTFOLIO_ACTION_REQUEST, msgSeqNum, sendingTime);
		msg.setString("PortfolioReqID", portfolioReqID);
		msg.setString("PortfolioName", portfolioName);
		// The action type decides how the server reads the entries; the test shows create, update
		// and remove all built through this one message.
		msg.setInteger("PortfolioActionType", portfolioActionType.getCode());
		// Left out when null; the test's createPortfolio with a window of 600 suggests that case
		// fills it, while the two-argument create leaves the server default.
		if (portfolioActionArgs != null) {
			msg.setString("PortfolioActionArgs", portfolioActionArgs);
		}
		if (portfolioRequestEntries != null) {
			SequenceValue entries = createSequence(msg, "PortfolioEntries");
			// Entries follow the HashSet's iteration order, so the order on the wire is not the
			// order the caller listed them in.
			for (PortfolioActionRequestEntry requestEntry : portfolioRequestEntries) {
				GroupValue entry = addSequenceEntry(entries);
				entry.setString("Symbol", requestEntry.getSymbol());
				entry.setInteger("PortfolioEntryActionType", requestEntry.getPortfolioEntryActionType().getCode());
				// A REMOVE, or an UPDATE given without a quantity, has no Quantity field. The
				// test's quantity-less UPDATE comes back as ERROR_INVALID_QUANTITY.
				if (requestEntry.getQuantity() != null) {
					entry.setInteger("Quantity", requestEntry.getQuantity());
				}
			}
		}
		return msg;
	}

	public static Message createIndicatorSubscriptionRequest(TemplateRegistry templateRegistry, String portfolioName,
			Set<IndicatorSubscriptionRequestEntry> indEntries, int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.INDICATOR_SUBSCRIPTION_REQUEST, msgSeqNum, sendingTime);
		// Without a portfolio name the subscription is not tied to one portfolio. The test shows a
		// QUANTITY on AAA summed over every portfolio: 10 + 5 gives 15.
		if (portfolioName != null) {
			msg.setString("PortfolioName", portfolioName);
		}
		if (indEntries != null) {
			SequenceValue entries = createSequence(msg, "IndicatorEntries");
			for (IndicatorSubscriptionRequestEntry requestEntry : indEntries) {
				GroupValue entry = addSequenceEntry(entries);
				// Portfolio-level indicators such as WINDOW_LENGTH or POSITION_COUNT are built
				// without a symbol, so the field is omitted.
				if (requestEntry.getSymbol() != null) {
					entry.setString("Symbol", requestEntry.getSymbol());
				}
				entry.setString("IndicatorType", requestEntry.getIndicatorType());
				if (requestEntry.getIndicatorArgs() != null) {
					entry.setString("IndicatorArgs", requestEntry.getIndicatorArgs());
				}
			}
		}
		return msg;
	}

	/**
	 * A null id set leaves the id sequence out, which asks to cancel every subscription of the
	 * portfolio.
	 */
	public static Message createIndicatorSubscriptionCancelRequest(TemplateRegistry templateRegistry, String portfolioName,
			Set<Integer> indicatorIds, int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.INDICATOR_SUBSCRIPTION_CANCEL_REQUEST, msgSeqNum, sendingTime);
		if (portfolioName != null) {
			msg.setString("PortfolioName", portfolioName);
		}
		// A null set omits the sequence and cancels everything; an empty set sends a present,
		// empty sequence instead.
		if (indicatorIds != null) {
			SequenceValue ids = createSequence(msg, "IndicatorIds");
			for (Integer indicatorId : indicatorIds) {
				addSequenceEntry(ids).setInteger("IndicatorId", indicatorId);
			}
		}
		return msg;
	}

	public static Message createIndicatorDefinitionRequestMsg(TemplateRegistry templateRegistry, String indicatorRequestId,
			int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.INDICATOR_DEFINITION_REQUEST, msgSeqNum, sendingTime);
		msg.setString("IndicatorReqID", indicatorRequestId);
		return msg;
	}

	public static Message createPortfolioListingRequestMsg(TemplateRegistry templateRegistry, String portfolioReqID,
			int msgSeqNum, long sendingTime) {
		Message msg = createMessage(templateRegistry, FastMessageType.PORTFOLIO_LISTING_REQUEST, msgSeqNum, sendingTime);
		msg.setString("PortfolioReqID", portfolioReqID);
		return msg;
	}

	/**
	 * A message of the template named after the type, with the standard header filled in.
	 */
	public static Message createMessage(TemplateRegistry templateRegistry, FastMessageType messageType, int msgSeqNum, long sendingTime) {
		// The template is looked up by the constant's name() while the MessageType field gets
		// getCode(), so template names in the XML must match the enum constants exactly.
		Message msg = new Message(templateRegistry.get(messageType.name()));
		msg.setString("MessageType", messageType.getCode());
		msg.setInteger("MsgSeqNum", msgSeqNum);
		msg.setLong("SendingTime", sendingTime);
		return msg;
	}

	/**
	 * An empty sequence, set as the named field of the message or group.
	 */
	public static SequenceValue createSequence(GroupValue parent, String name) {
		// The sequence's definition comes from the parent's group, so the name must be a sequence
		// defined in that template or group.
		SequenceValue sequence = new SequenceValue(parent.getGroup().getSequence(name));
		// Entries added to the returned object later still show up, because the parent holds this
		// same SequenceValue.
		parent.setFieldValue(name, sequence);
		return sequence;
	}

	/**
	 * A new, empty entry at the end of the sequence.
	 */
	public static GroupValue addSequenceEntry(SequenceValue sequence) {
		// Each entry is an empty group built from the sequence's own group definition, which is
		// why fields are set on it only after it has been added.
		GroupValue entry = new GroupValue(sequence.getSequence().getGroup());
		sequence.add(entry);
		return entry;
	}
}
