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

/**
 * Call back interface for asynchronous notification of server messages
 * 
 * <p>
 * This class allows callback methods to be implemented for nominated FAST messages, sent from the Ice9 FAST interface 
 * <p> 
 * The 4 core callbacks relate to connecting, disconnecting, logging on and logging off
 *
 */
public interface FastMessageClientCallback {

	/**
	 * On Connect callback method to be notified when we connect to the Ice9 FAST interface
	 */
	public void onConnect();
	
	/**
	 * On Disconnect callback method to be notified when a disconnection from the Ice9 FAST interface has occurred
	 */
	public void onDisconnect();
	
	/**
	 * On Logon callback method to be notified when a logon response is received.
	 * 
	 * @param logonResponse 
	 */
	public void onLogon(LogonResponse logonResponse);
	
	/**
	 * On Logout callback method to notify when the Ice9 FAST server has logged the client of the system
	 * 
	 * @param logoutResponse
	 */
	public void onLogout(LogoutResponse logoutResponse);
	
	/**
	 * On Reject callback, used to notify when the server issues a reject for a request it cannot process.
	 * 
	 * @param reject
	 */
	public void onReject(Reject reject);
	
	/**
	 * On a Indicator Subscription callback, which used to notifies whether a subscription request to Indicators was successful or not.
	 * <p>
	 * The callback supplied the {@link IndicatorSubscriptionResponse} which contains details on whether the status of this subscription was successful or
	 * not.
	 * 
	 * @param indicatorSubscriptionResponse The response from the server which details the specifics of the subscription request
	 */
	public void onIndicatorSubscription(IndicatorSubscriptionResponse indicatorSubscriptionResponse);
	
	/** 
	 * On a Indicator Subscription Cancel callback, which used to notify whether a cancel subscription request to Indicators was successful or not.
	 * <p>
	 * The callback supplied the  {@link IndicatorSubscriptionCancelResponse} which contains details on whether the status of this cancel subscription was successful or
	 * not.
	 * 
	 * @param indicatorSubscriptionCancelResponse The response from the server which details the specifics of the subscription cancel request
	 */
	public void onIndicatorSubscriptionCancel(IndicatorSubscriptionCancelResponse indicatorSubscriptionCancelResponse);
	
	/**
	 * On a Indicator Definition callback, which used to notify whether a indicator definition request was successful or not.
	 * <p>
	 * The callback supplied the {@link IndicatorDefinitionResponse} which contains details on whether the status successful or
	 * not.
	 * 
	 * @param indicatorDefinitionResponse The response from the server which details specifics on the Indicator Definition request
	 */
	public void onIndicatorDefinition(IndicatorDefinitionResponse indicatorDefinitionResponse);
	
	
	/**
	 * On a Indicator refresh callback. This callback is received after a subscription is made or as a result of reaching refresh intervals in the server
	 * 
	 * @param indicatorRefresh - The response from the server with details of indicator refresh data 
	 */
	public void onIndicatorRefresh(IndicatorRefresh indicatorRefresh);
	
	/**
	 * On a portfolio action callback, to notify the response from a portoflio action/opertation has been excuted - create/update/remove
	 * @param portfolioActionResponse - The response from the server with details of whether a portfolio action excuted successfully or not
	 */
	public void onPortfolioAction(PortfolioActionResponse portfolioActionResponse);
	
	/**
	 * On a portfolio listing , to notify the response to a request of portfolio listing - that is a request for all existing portfolios
	 * @param portfolioListingResponse - Lists all the existing portfolios
	 */
	public void onPortfolioListing(PortfolioListingResponse portfolioListingResponse);
	
}
