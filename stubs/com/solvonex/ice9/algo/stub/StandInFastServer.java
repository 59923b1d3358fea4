/*
 * STAND-IN for the Ice9 FAST server, which cannot be had here. It is not the server: it keeps
 * portfolios and subscriptions in memory and answers what FastMessageClient sends, with statuses
 * worked out from that state, over the same FAST templates. It has no market data: its indicators
 * are computed from the portfolios it holds.
 */
package com.solvonex.ice9.algo.stub;

import com.solvonex.ice9.algo.client.AbstractFastMessageClient;
import com.solvonex.ice9.algo.client.message.util.ClientRequestMessageFactory;
import com.solvonex.ice9.algo.client.message.util.CryptograhicUtils;
import com.solvonex.ice9.algo.client.type.EncryptedPasswordMethodType;
import com.solvonex.ice9.algo.client.type.FastMessageType;
import com.solvonex.ice9.algo.client.type.IndicatorEntrySubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.IndicatorSubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioActionType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioType;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.openfast.GroupValue;
import org.openfast.Message;
import org.openfast.MessageInputStream;
import org.openfast.MessageOutputStream;
import org.openfast.SequenceValue;
import org.openfast.error.FastException;
import org.openfast.template.TemplateRegistry;

public class StandInFastServer implements Closeable {

	/** The indicator types it can compute, with the levels each is offered at. */
	enum Indicator {
		QUANTITY("Quantity held in the symbol", true, true, false),
		POSITION_COUNT("Number of positions in the portfolio", false, false, true),
		WINDOW_LENGTH("Window length of the portfolio in seconds", false, false, true);

		final String desc;
		final boolean securityLevel;
		final boolean positionLevel;
		final boolean portfolioLevel;

		Indicator(String desc, boolean securityLevel, boolean positionLevel, boolean portfolioLevel) {
			this.desc = desc;
			this.securityLevel = securityLevel;
			this.positionLevel = positionLevel;
			this.portfolioLevel = portfolioLevel;
		}
	}

	static class Portfolio {
		final int windowSecs;
		final Map<String, Integer> positions = new LinkedHashMap<String, Integer>();

		Portfolio(int windowSecs) {
			this.windowSecs = windowSecs;
		}
	}

	static class Subscription {
		final Indicator indicator;
		final String portfolioName;
		final String symbol;

		Subscription(Indicator indicator, String portfolioName, String symbol) {
			this.indicator = indicator;
			this.portfolioName = portfolioName;
			this.symbol = symbol;
		}
	}

	private final ServerSocket serverSocket;
	private final String aesKey;
	private final Properties users;
	private final PrintStream console;
	private final TemplateRegistry templateRegistry;
	/** Shared by every connection; each message is handled while holding it. */
	private final Map<String, Portfolio> portfolios = new LinkedHashMap<String, Portfolio>();
	private final Set<Socket> sockets = Collections.synchronizedSet(new HashSet<Socket>());
	private int lastIndicatorId;

	/**
	 * Listens on the loopback address; port 0 takes a free one.
	 */
	public StandInFastServer(int port, String aesKey, Properties users, PrintStream console) throws IOException {
		this.aesKey = aesKey;
		this.users = users;
		this.console = console;
		this.templateRegistry = AbstractFastMessageClient.loadTemplates();
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			@Override
			public void run() {
				acceptConnections();
			}
		}, "stand-in-acceptor").start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Stops listening and closes every connection.
	 */
	@Override
	public void close() throws IOException {
		serverSocket.close();
		synchronized (sockets) {
			for (Socket socket : sockets) {
				socket.close();
			}
		}
	}

	private void acceptConnections() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				// a connection accepted while close() runs is closed here or by close()
				synchronized (sockets) {
					if (serverSocket.isClosed()) {
						socket.close();
					}
					sockets.add(socket);
				}
				Thread session = new Thread(new Session(socket), "stand-in-session");
				session.setDaemon(true);
				session.start();
			}
		} catch (IOException e) {
			// the server socket was closed
		}
	}

	/** One client connection: its logon state and its subscriptions. */
	class Session implements Runnable {
		private final Socket socket;
		private MessageOutputStream out;
		private int msgSeqNum;
		private String username;
		private String testReqID;
		private final Map<Integer, Subscription> subscriptions = new LinkedHashMap<Integer, Subscription>();

		Session(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				MessageInputStream in = new MessageInputStream(socket.getInputStream());
				in.setTemplateRegistry(templateRegistry);
				out = new MessageOutputStream(socket.getOutputStream());
				out.setTemplateRegistry(templateRegistry);
				Message msg;
				while ((msg = in.readMessage()) != null) {
					synchronized (portfolios) {
						handle(msg);
					}
				}
			} catch (FastException | IOException e) {
				// the connection ended
			} catch (Exception e) {
				e.printStackTrace(console);
			} finally {
				closeSession();
			}
		}

		private void handle(Message msg) throws Exception {
			FastMessageType type = FastMessageType.getFastMessageType(msg.getString("MessageType"));
			if (type == FastMessageType.LOGON) {
				logon(msg);
			} else if (username == null) {
				reject(msg, "Not logged on");
			} else if (type == FastMessageType.LOGOUT) {
				logout("Logged out");
			} else if (type == FastMessageType.HEARTBEAT) {
				String echoed = msg.getString("TestReqID");
				console.println(echoed != null && echoed.equals(testReqID) ? "Heartbeat from " + username + " echoes TestReqID " + echoed
						: "Heartbeat from " + username + " with TestReqID " + echoed + ", expected " + testReqID);
			} else if (type == FastMessageType.INDICATOR_DEFINITION_REQUEST) {
				sendDefinitions(msg);
			} else if (type == FastMessageType.PORTFOLIO_ACTION_REQUEST) {
				portfolioAction(msg);
			} else if (type == FastMessageType.PORTFOLIO_LISTING_REQUEST) {
				sendListing(msg);
			} else if (type == FastMessageType.INDICATOR_SUBSCRIPTION_REQUEST) {
				subscribe(msg);
			} else if (type == FastMessageType.INDICATOR_SUBSCRIPTION_CANCEL_REQUEST) {
				cancel(msg);
			} else {
				reject(msg, "Unsupported message type " + type);
			}
		}

		private void logon(Message msg) throws Exception {
			String user = msg.getString("Username");
			String password = users.getProperty(user == null ? "" : user);
			if (password == null || msg.getInt("EncryptedPasswordMethod") != EncryptedPasswordMethodType.AES.getCode()
					|| !password.equals(CryptograhicUtils.decrypt(msg.getString("EncryptedPassword"), aesKey).trim())) {
				logout("Invalid username or password");
				return;
			}
			username = user;
			send(create(FastMessageType.LOGON));
			Message testRequest = create(FastMessageType.TEST_REQUEST);
			testReqID = "TEST-" + msgSeqNum;
			testRequest.setString("TestReqID", testReqID);
			send(testRequest);
		}

		private void logout(String reason) {
			Message logout = create(FastMessageType.LOGOUT);
			logout.setString("Text", reason);
			send(logout);
			closeSession();
		}

		private void reject(Message refused, String reason) {
			Message reject = create(FastMessageType.REJECT);
			reject.setInteger("RefSeqNum", refused.getInt("MsgSeqNum"));
			reject.setString("Text", reason);
			send(reject);
		}

		private void sendDefinitions(Message request) {
			Message response = create(FastMessageType.INDICATOR_DEFINITION_RESPONSE);
			response.setString("IndicatorReqID", request.getString("IndicatorReqID"));
			SequenceValue definitions = ClientRequestMessageFactory.createSequence(response, "IndicatorDefinitions");
			for (Indicator indicator : Indicator.values()) {
				GroupValue definition = ClientRequestMessageFactory.addSequenceEntry(definitions);
				definition.setString("IndicatorType", indicator.name());
				definition.setString("IndicatorDesc", indicator.desc);
				definition.setBool("HasSecurityLevel", indicator.securityLevel);
				definition.setBool("HasPositionLevel", indicator.positionLevel);
				definition.setBool("HasPortfolioLevel", indicator.portfolioLevel);
			}
			send(response);
		}

		private void portfolioAction(Message request) {
			String name = request.getString("PortfolioName");
			Portfolio portfolio = portfolios.get(name);
			Message response = create(FastMessageType.PORTFOLIO_ACTION_RESPONSE);
			response.setString("PortfolioReqID", request.getString("PortfolioReqID"));
			response.setString("PortfolioName", name);
			PortfolioActionStatusType status;
			switch (PortfolioActionType.getPortfolioActionType(request.getInt("PortfolioActionType"))) {
			case CREATE:
				if (portfolio != null) {
					status = PortfolioActionStatusType.ERROR_PORTFOLIO_NAME_OCCUPIED;
					break;
				}
				// the args are "TYPE;windowSecs"
				String[] args = request.getString("PortfolioActionArgs").split(";");
				PortfolioType.valueOf(args[0]);
				portfolio = new Portfolio(Integer.parseInt(args[1]));
				portfolios.put(name, portfolio);
				status = applyEntries(portfolio, request, response);
				break;
			case UPDATE:
				status = portfolio == null ? PortfolioActionStatusType.ERROR_INVALID_PORTFOLIO : applyEntries(portfolio, request, response);
				break;
			case REMOVE:
				status = portfolios.remove(name) == null ? PortfolioActionStatusType.ERROR_INVALID_PORTFOLIO : PortfolioActionStatusType.SUCCESS;
				break;
			default:
				reject(request, "Unsupported portfolio action");
				return;
			}
			response.setInteger("PortfolioActionStatus", status.getCode());
			send(response);
		}

		/**
		 * Adds, removes or updates each position, giving each entry its own status.
		 */
		private PortfolioActionStatusType applyEntries(Portfolio portfolio, Message request, Message response) {
			PortfolioActionStatusType status = PortfolioActionStatusType.SUCCESS;
			if (!request.isDefined("PortfolioEntries")) {
				return status;
			}
			SequenceValue results = ClientRequestMessageFactory.createSequence(response, "PortfolioEntries");
			for (GroupValue entry : request.getSequence("PortfolioEntries").getValues()) {
				String symbol = entry.getString("Symbol");
				PortfolioEntryActionType action = PortfolioEntryActionType.getPortfolioEntryActionType(entry.getInt("PortfolioEntryActionType"));
				boolean held = portfolio.positions.containsKey(symbol);
				PortfolioEntryActionStatusType entryStatus;
				if (action == PortfolioEntryActionType.ADD && held) {
					entryStatus = PortfolioEntryActionStatusType.ERROR_POSITION_EXISTS;
				} else if (action != PortfolioEntryActionType.ADD && !held) {
					entryStatus = PortfolioEntryActionStatusType.ERROR_INVALID_POSITION;
				} else if (action != PortfolioEntryActionType.REMOVE && !entry.isDefined("Quantity")) {
					entryStatus = PortfolioEntryActionStatusType.ERROR_INVALID_QUANTITY;
				} else {
					if (action == PortfolioEntryActionType.REMOVE) {
						portfolio.positions.remove(symbol);
					} else {
						portfolio.positions.put(symbol, entry.getInt("Quantity"));
					}
					entryStatus = PortfolioEntryActionStatusType.SUCCESS;
				}
				if (entryStatus != PortfolioEntryActionStatusType.SUCCESS) {
					status = PortfolioActionStatusType.ERROR_INVALID_ENTRIES;
				}
				GroupValue result = ClientRequestMessageFactory.addSequenceEntry(results);
				result.setString("Symbol", symbol);
				result.setInteger("PortfolioEntryActionStatus", entryStatus.getCode());
			}
			return status;
		}

		private void sendListing(Message request) {
			Message response = create(FastMessageType.PORTFOLIO_LISTING_RESPONSE);
			response.setString("PortfolioReqID", request.getString("PortfolioReqID"));
			SequenceValue listing = ClientRequestMessageFactory.createSequence(response, "Portfolios");
			for (Map.Entry<String, Portfolio> portfolio : portfolios.entrySet()) {
				GroupValue listed = ClientRequestMessageFactory.addSequenceEntry(listing);
				listed.setString("PortfolioName", portfolio.getKey());
				listed.setInteger("PortfolioEntryStatus", PortfolioEntryStatusType.ACTIVE.getCode());
				SequenceValue positions = ClientRequestMessageFactory.createSequence(listed, "Positions");
				for (Map.Entry<String, Integer> position : portfolio.getValue().positions.entrySet()) {
					GroupValue listedPosition = ClientRequestMessageFactory.addSequenceEntry(positions);
					listedPosition.setString("Symbol", position.getKey());
					listedPosition.setInteger("Quantity", position.getValue());
				}
			}
			send(response);
		}

		/**
		 * Without a portfolio an indicator is asked at security level, for a symbol held in any
		 * portfolio; with one, at position level when a symbol is given, else at portfolio level.
		 */
		private void subscribe(Message request) {
			String name = request.getString("PortfolioName");
			Portfolio portfolio = name == null ? null : portfolios.get(name);
			Message response = create(FastMessageType.INDICATOR_SUBSCRIPTION_RESPONSE);
			if (name != null) {
				response.setString("PortfolioName", name);
			}
			Message refresh = create(FastMessageType.INDICATOR_REFRESH);
			SequenceValue values = ClientRequestMessageFactory.createSequence(refresh, "IndicatorEntries");
			IndicatorSubscriptionStatusType status = IndicatorSubscriptionStatusType.SUCCESS;
			if (name != null && portfolio == null) {
				status = IndicatorSubscriptionStatusType.ERROR_INVALID_PORTFOLIO;
			} else if (request.isDefined("IndicatorEntries")) {
				Collection<Portfolio> scope = portfolio == null ? portfolios.values() : Collections.singleton(portfolio);
				SequenceValue results = ClientRequestMessageFactory.createSequence(response, "IndicatorEntries");
				for (GroupValue entry : request.getSequence("IndicatorEntries").getValues()) {
					String symbol = entry.getString("Symbol");
					Indicator indicator = indicator(entry.getString("IndicatorType"));
					boolean offered = indicator != null && (portfolio == null ? indicator.securityLevel && symbol != null
							: symbol != null ? indicator.positionLevel : indicator.portfolioLevel);
					IndicatorEntrySubscriptionStatusType entryStatus = IndicatorEntrySubscriptionStatusType.SUCCESS;
					if (!offered) {
						entryStatus = IndicatorEntrySubscriptionStatusType.ERROR_INVALID_INDICATOR_TYPE;
					} else if (symbol != null && quantity(scope, symbol) == null) {
						entryStatus = IndicatorEntrySubscriptionStatusType.ERROR_INVALID_SYMBOL;
					}
					GroupValue result = ClientRequestMessageFactory.addSequenceEntry(results);
					if (symbol != null) {
						result.setString("Symbol", symbol);
					}
					result.setString("IndicatorType", entry.getString("IndicatorType"));
					if (entry.isDefined("IndicatorArgs")) {
						result.setString("IndicatorArgs", entry.getString("IndicatorArgs"));
					}
					result.setInteger("IndicatorEntrySubscriptionStatus", entryStatus.getCode());
					if (entryStatus != IndicatorEntrySubscriptionStatusType.SUCCESS) {
						status = IndicatorSubscriptionStatusType.ERROR_INVALID_ENTRIES;
						continue;
					}
					int indicatorId = ++lastIndicatorId;
					subscriptions.put(indicatorId, new Subscription(indicator, name, symbol));
					result.setInteger("IndicatorId", indicatorId);
					GroupValue value = ClientRequestMessageFactory.addSequenceEntry(values);
					value.setInteger("IndicatorId", indicatorId);
					value.setDecimal("IndicatorValue", value(indicator, scope, portfolio, symbol));
				}
			}
			response.setInteger("IndicatorSubscriptionStatus", status.getCode());
			send(response);
			if (values.getLength() > 0) {
				send(refresh);
			}
		}

		private Indicator indicator(String type) {
			for (Indicator indicator : Indicator.values()) {
				if (indicator.name().equals(type)) {
					return indicator;
				}
			}
			return null;
		}

		/**
		 * The quantity of the symbol summed over the portfolios, or null when none holds it.
		 */
		private Integer quantity(Collection<Portfolio> scope, String symbol) {
			Integer total = null;
			for (Portfolio portfolio : scope) {
				Integer quantity = portfolio.positions.get(symbol);
				if (quantity != null) {
					total = (total == null ? 0 : total) + quantity;
				}
			}
			return total;
		}

		private double value(Indicator indicator, Collection<Portfolio> scope, Portfolio portfolio, String symbol) {
			switch (indicator) {
			case QUANTITY:
				return quantity(scope, symbol);
			case POSITION_COUNT:
				return portfolio.positions.size();
			default:
				return portfolio.windowSecs;
			}
		}

		/**
		 * Cancels the listed ids, or, when the id sequence is absent, every subscription of the
		 * portfolio.
		 */
		private void cancel(Message request) {
			String name = request.getString("PortfolioName");
			Message response = create(FastMessageType.INDICATOR_SUBSCRIPTION_CANCEL_RESPONSE);
			IndicatorSubscriptionStatusType status = IndicatorSubscriptionStatusType.SUCCESS;
			if (name != null) {
				response.setString("PortfolioName", name);
			}
			List<Integer> ids = new ArrayList<Integer>();
			if (request.isDefined("IndicatorIds")) {
				for (GroupValue id : request.getSequence("IndicatorIds").getValues()) {
					ids.add(id.getInt("IndicatorId"));
				}
			} else {
				for (Map.Entry<Integer, Subscription> subscription : subscriptions.entrySet()) {
					if (name == null ? subscription.getValue().portfolioName == null : name.equals(subscription.getValue().portfolioName)) {
						ids.add(subscription.getKey());
					}
				}
			}
			SequenceValue results = ClientRequestMessageFactory.createSequence(response, "IndicatorEntries");
			for (Integer id : ids) {
				IndicatorEntrySubscriptionStatusType entryStatus = IndicatorEntrySubscriptionStatusType.SUCCESS;
				if (subscriptions.remove(id) == null) {
					entryStatus = IndicatorEntrySubscriptionStatusType.ERROR_INVALID_INDICATOR_ID;
					status = IndicatorSubscriptionStatusType.ERROR_INVALID_ENTRIES;
				}
				GroupValue result = ClientRequestMessageFactory.addSequenceEntry(results);
				result.setInteger("IndicatorId", id);
				result.setInteger("IndicatorEntrySubscriptionStatus", entryStatus.getCode());
			}
			response.setInteger("IndicatorSubscriptionStatus", status.getCode());
			send(response);
		}

		private Message create(FastMessageType type) {
			return ClientRequestMessageFactory.createMessage(templateRegistry, type, ++msgSeqNum, System.currentTimeMillis());
		}

		private void send(Message msg) {
			out.writeMessage(msg);
		}

		private void closeSession() {
			sockets.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * Arguments: port, AES key (16 characters), users file (username=password lines).
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.out.println("usage: StandInFastServer <port> <16-character AES key> <users file>");
			return;
		}
		Properties users = new Properties();
		InputStream usersFile = new FileInputStream(args[2]);
		try {
			users.load(usersFile);
		} finally {
			usersFile.close();
		}
		StandInFastServer server = new StandInFastServer(Integer.parseInt(args[0]), args[1], users, System.out);
		System.out.println("Stand-in Ice9 FAST server listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
	}
}
