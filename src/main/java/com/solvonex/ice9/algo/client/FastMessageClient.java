package com.solvonex.ice9.algo.client;

import com.solvonex.ice9.algo.client.message.IndicatorDefinitionResponse;
import com.solvonex.ice9.algo.client.message.IndicatorRefresh;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionCancelResponse;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionResponse;
import com.solvonex.ice9.algo.client.message.LogonResponse;
import com.solvonex.ice9.algo.client.message.LogoutResponse;
import com.solvonex.ice9.algo.client.message.PortfolioActionResponse;
import com.solvonex.ice9.algo.client.message.PortfolioListingResponse;
import com.solvonex.ice9.algo.client.message.Reject;
import com.solvonex.ice9.algo.client.message.TestRequest;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionRequestEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionRequestEntry;
import com.solvonex.ice9.algo.client.message.util.ClientRequestMessageFactory;
import com.solvonex.ice9.algo.client.message.util.ServerResponseMessageParser;
import com.solvonex.ice9.algo.client.type.FastMessageType;
import com.solvonex.ice9.algo.client.type.PortfolioActionType;
import com.solvonex.ice9.algo.client.type.PortfolioType;

import java.io.IOException;
import java.util.Set;

import org.apache.log4j.Logger;
import org.openfast.Message;
import org.openfast.error.FastConstants;
import org.openfast.error.FastException;
import org.openfast.session.FastConnectionException;

/**
 * Wrapper class for interacting with the Ice9 FAST interface
 * This provider class makes it easier to send and receive FAST messages to interact with the Ice9 server codebase
 */
public class FastMessageClient extends AbstractFastMessageClient {
	/**
	 * 6 * 65 * 60 = 23,400 seconds. It is used only by the createPortfolio overload that takes no
	 * window length.
	 */
	private static final int DEFAULT_WINDOW_LENGTH_SEC = 6 * 65 * 60;
	/* logger var */
	private Logger logger = Logger.getLogger(this.getClass());

	@Override
	public void start() throws IOException, FastConnectionException {
		// onConnect runs on the calling thread before the reader thread exists, so it always
		// completes before any other callback is dispatched.
		super.start();
		callback.onConnect();
		inboundMessageRouter = new Thread(new InboundMessageWorker());
		inboundMessageRouter.start();
	}

	/**
	 * Reads messages and dispatches each one on this single thread, so a slow callback delays
	 * every later message, including test requests.
	 */
	class InboundMessageWorker implements Runnable {
		/**
		 * Reads inbound messages and dispatches them to the callback until the stream ends
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run(){
			Message msg;
			TestRequest testRequest;
			LogonResponse logonResponse;
			LogoutResponse logoutResponse;
			IndicatorSubscriptionResponse indicatorSubscriptionResponse;
			IndicatorSubscriptionCancelResponse indicatorSubscriptionCancelResponse;
			IndicatorRefresh indicatorRefresh;
			PortfolioActionResponse portfolioActionResponse;
			Reject reject;
			PortfolioListingResponse portfolioListingResponse ;
			IndicatorDefinitionResponse indicatorDefinitionResponse;
			FastMessageType responseMessageType;
			try {
				logger.debug("Started inbound message logger thread");
				// A null from readMessage means the stream ended. A FastException thrown by the
				// read leaves the loop the same way.
				while((msg = in.readMessage()) != null){
					responseMessageType = getMessageType(msg);
					switch(responseMessageType){
						case TEST_REQUEST :
							testRequest = ServerResponseMessageParser.parseTestRequest(msg);
							// Test requests are answered here with a heartbeat that echoes the
							// request id, and they never reach the callback.
							sendHeartbeat(testRequest.getTestReqID());
							break;
						case LOGON :
							logonResponse = ServerResponseMessageParser.parseLogonResponse(msg);
							callback.onLogon(logonResponse);
							// The flag is set only after onLogon returns, so inside the callback
							// isLoggedOn still shows the state before logon.
							isLoggedOn = true;
							break;
						case LOGOUT:
							logoutResponse = ServerResponseMessageParser.parseLogoutResponse(msg);
							callback.onLogout(logoutResponse);
							// The flag is cleared only after onLogout returns, so inside the
							// callback isLoggedOn is still true.
							isLoggedOn = false;
							break;
						case INDICATOR_SUBSCRIPTION_RESPONSE:
							indicatorSubscriptionResponse = ServerResponseMessageParser.parseIndicatorSubscriptionResponse(msg);
							callback.onIndicatorSubscription(indicatorSubscriptionResponse);
							break;
						case INDICATOR_SUBSCRIPTION_CANCEL_RESPONSE:
							indicatorSubscriptionCancelResponse = ServerResponseMessageParser.parseIndicatorSubscriptionCancelResponse(msg);
							callback.onIndicatorSubscriptionCancel(indicatorSubscriptionCancelResponse);
							break;
						case INDICATOR_REFRESH:
					        indicatorRefresh = ServerResponseMessageParser.parseIndicatorRefresh(msg);
					        callback.onIndicatorRefresh(indicatorRefresh);
							break;
						case INDICATOR_DEFINITION_RESPONSE:
							indicatorDefinitionResponse =  ServerResponseMessageParser.parseIndicatorDefinitionResponse(msg);
					        callback.onIndicatorDefinition(indicatorDefinitionResponse);
							break;
						case PORTFOLIO_ACTION_RESPONSE:
							portfolioActionResponse = ServerResponseMessageParser.parsePortfolioActionResponse(msg);
					        callback.onPortfolioAction(portfolioActionResponse);
							break;
						case PORTFOLIO_LISTING_RESPONSE:
							portfolioListingResponse = ServerResponseMessageParser.parsePortfolioListingResponse(msg);
					        callback.onPortfolioListing(portfolioListingResponse);
							break;
						case REJECT:
							reject = ServerResponseMessageParser.parseReject(msg);
					        callback.onReject(reject);
							break;
						// Heartbeats need no action. They are still logged below when message
						// logging is on.
						case HEARTBEAT:
							break;
						// Unknown types are logged and skipped, and the loop goes on reading.
						default:
							logger.error("Message type not supported");
					}
					// Logging happens after dispatch, so anything a callback logs comes before
					// this line.
					if(isMessageLoggingEnabled){
						logger.info("Recieved message: " + msg.toString());
					}
				}
				// End of stream is turned into a FastException so that it takes the same
				// disconnect path as a read error.
				throw new FastException("Input stream closed", FastConstants.END_OF_STREAM);
			} catch (FastException e) {
				// Both flags are cleared before onDisconnect, so the callback sees the client as
				// disconnected.
				isLoggedOn = false;
				isConnected = false;
				callback.onDisconnect();
				logger.info("Connection was terminated");
			}

		}
	}


	/////////////////////////////////// Outbound messages ///////////////////////////////////////////////////////////////
	
	/**
	 * 
	 * Create a new portfolio using the default window length
	 * 
	 * @param portfolioName - the portfolio name
	 * @param portfolioType - the portfolio type
	 * @param portfolioActionRequestEntries - the indicators with the weightings
	 */
	public void createPortfolio(String portfolioName, PortfolioType portfolioType, 
			                    Set<PortfolioActionRequestEntry> portfolioActionRequestEntries) {
		// Uses the default window of 23,400 seconds.
		createPortfolio(portfolioName, portfolioType,  DEFAULT_WINDOW_LENGTH_SEC,portfolioActionRequestEntries);	
	}
	/**
	 * Create a new portfolio
	 * 
	 * @param portfolioName - the portfolio name
	 * @param portfolioType - the type of portfolio
	 * @param windowLengthSecs -an integer value to indicate a custom window length to use in seconds
	 * @param portfolioRequestEntries - the indicators with the weightings
	 */
	public void createPortfolio(String portfolioName, PortfolioType portfolioType, int windowLengthSecs, Set<PortfolioActionRequestEntry> portfolioRequestEntries) {
		// The action args join the type name and the window with a semicolon, e.g. "NAME;23400"
		// for a 23,400 second window.
		Message portfolioActionRequest = ClientRequestMessageFactory.createPortfolioActionRequest(templateRegistry, nextUniqueRequestId(), portfolioName, PortfolioActionType.CREATE, 
				portfolioType.name() + ";" + windowLengthSecs,
				portfolioRequestEntries, nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(portfolioActionRequest);
	}
	
	/**
	 * Update an existing portfolio
	 * 
	 * @param portfolioName - the name of an existing portfolio
	 * @param portfolioActionRequestEntries - the indicators with the weightings
	 */
	public void updatePortfolio(String portfolioName, Set<PortfolioActionRequestEntry> portfolioActionRequestEntries) {
	    // UPDATE carries no action args, only the name and the entries.
	    Message portfolioActionRequest = ClientRequestMessageFactory.createPortfolioActionRequest(templateRegistry, nextUniqueRequestId(), portfolioName, PortfolioActionType.UPDATE, 
	   																											null, portfolioActionRequestEntries, nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(portfolioActionRequest);
	}
	
	
	/**
	 * Retire an existing portfolio
	 * 
	 * @param portfolioName
	 */
	public void removePortfolio(String portfolioName) {
		// REMOVE sends neither args nor entries, so the name alone identifies the portfolio.
		Message portfolioActionRequest = ClientRequestMessageFactory.createPortfolioActionRequest(templateRegistry, nextUniqueRequestId(), portfolioName, PortfolioActionType.REMOVE, 
				null, null, nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(portfolioActionRequest);
	}
	
	
	/**
	 * Subscribe to indicators
	 *  
	 * @param indicatorRequestSet Set of indicators to subscribe to with optional signal rate
	 */
	public void requestIndicators(Set<IndicatorSubscriptionRequestEntry> indicatorRequestSet) {
		// Sends a null portfolio name.
		requestIndicators(null, indicatorRequestSet);
	}
	/**
	 * Cancel subscription for indicators 
	 * 
	 * @param indicatorIds
	 */
	public void cancelIndicators(Set<Integer> indicatorIds) {
		// Sends a null portfolio name.
		cancelIndicators(null, indicatorIds);
	}
	/**
	 * Subscribe to indicators 
	 * 
	 * @param portfolioName 
	 * @param indicatorRequestSet
	 *  Set of indicators to subscribe to with optional signal rate
	 */
	public void requestIndicators(String portfolioName, Set<IndicatorSubscriptionRequestEntry> indicatorRequestSet) {
		// Unlike the portfolio and definition requests, this request carries no unique request id.
		Message subscriptionRequestMsg = ClientRequestMessageFactory.createIndicatorSubscriptionRequest(templateRegistry, portfolioName, indicatorRequestSet, nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(subscriptionRequestMsg);
	}
	
	/**
	 * Cancel all subscription for a portfolio
	 * 
	 * @param portfolioName
	 */
	public void cancelAllIndicators(String portfolioName) {
		// A null id set is how this client asks to cancel every subscription for the portfolio. An
		// empty set is passed through as is.
		cancelIndicators(portfolioName, null);
	}
	/**
	 * Cancel subscription for indicators
	 * 
	 * @param portfolioName
	 * @param indicatorIds
	 */
	public void cancelIndicators(String portfolioName, Set<Integer> indicatorIds) {
		 Message indicatorSubscriptionCancelRequestMsg = ClientRequestMessageFactory.createIndicatorSubscriptionCancelRequest(templateRegistry, portfolioName, indicatorIds,nextOutboundMsgSequenceNumber(), System.currentTimeMillis()  );
		 out.writeMessage(indicatorSubscriptionCancelRequestMsg);
	}
	
	/**
	 * request indicator meta data for all indicators
	 */
	public void requestIndicatorDefinitions() {
		Message indicatorDefinitionRequestMsg = ClientRequestMessageFactory.createIndicatorDefinitionRequestMsg(templateRegistry, nextUniqueRequestId(), nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(indicatorDefinitionRequestMsg);
	}
	
	/**
	 * request the listing of all existing portfolios
	 */
	public void requestPortfolioListing() {
		Message portfolioListingRequestMsg = ClientRequestMessageFactory.createPortfolioListingRequestMsg(templateRegistry, nextUniqueRequestId(), nextOutboundMsgSequenceNumber(), System.currentTimeMillis());
		out.writeMessage(portfolioListingRequestMsg);
	}
	
	/**
	 * Retrieve the message type of this FAST message based on it's associated message type code
	 * @param msg
	 * @return the message type
	 */
	private FastMessageType getMessageType(Message msg) {
		// Reads the "MessageType" string field. The mapping from code to type is done in
		// FastMessageType.getFastMessageType.
		String msgTypeCode = msg.getString("MessageType");
		return FastMessageType.getFastMessageType(msgTypeCode);
	}
}
