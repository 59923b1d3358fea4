package com.solvonex.ice9.algo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvonex.ice9.algo.client.message.IndicatorDefinitionResponse;
import com.solvonex.ice9.algo.client.message.IndicatorRefresh;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionCancelResponse;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionResponse;
import com.solvonex.ice9.algo.client.message.LogonResponse;
import com.solvonex.ice9.algo.client.message.LogoutResponse;
import com.solvonex.ice9.algo.client.message.PortfolioActionResponse;
import com.solvonex.ice9.algo.client.message.PortfolioListingResponse;
import com.solvonex.ice9.algo.client.message.Reject;
import com.solvonex.ice9.algo.client.message.entry.IndicatorDefinitionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorRefreshEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionCancelResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionRequestEntry;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionRequestEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionResponseEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioEntry;
import com.solvonex.ice9.algo.client.message.entry.PositionEntry;
import com.solvonex.ice9.algo.client.type.IndicatorEntrySubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.IndicatorSubscriptionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionType;
import com.solvonex.ice9.algo.client.type.PortfolioEntryStatusType;
import com.solvonex.ice9.algo.client.type.PortfolioType;
import com.solvonex.ice9.algo.stub.StandInFastServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client, driven as a caller drives it, against the stand-in server.
 */
public class FastMessageClientTest {

	private static final String AES_KEY = "0123456789abcdef";
	private static final String CONNECT = "onConnect";
	private static final String DISCONNECT = "onDisconnect";

	/**
	 * The server writes its log here through an autoflushing PrintStream, so each line is readable
	 * as soon as it is printed.
	 */
	private final ByteArrayOutputStream serverConsole = new ByteArrayOutputStream();
	/**
	 * Holds callback messages in arrival order. Callbacks without arguments, such as onConnect and
	 * onDisconnect, are stored as their method names.
	 */
	private final BlockingQueue<Object> callbacks = new LinkedBlockingQueue<Object>();
	/**
	 * Collects refreshed values across subscribe calls, keyed by indicator id, so a test can look
	 * up a value after several subscriptions.
	 */
	private final Map<Integer, Double> refreshedValues = new HashMap<Integer, Double>();
	private StandInFastServer server;
	private FastMessageClient client;

	@Before
	public void startServerAndClient() throws Exception {
		Properties users = new Properties();
		// The only account the server accepts: the tests log on as "trader" with "secret".
		users.setProperty("trader", "secret");
		// Port 0 lets the server pick a free port; getPort reads the chosen one back for the
		// client.
		server = new StandInFastServer(0, AES_KEY, users, new PrintStream(serverConsole, true));
		client = new FastMessageClient();
		client.setHost("localhost");
		client.setPort(server.getPort());
		client.setAesKey(AES_KEY);
		// records each callback's message, or its name when it has none
		client.setCallback((FastMessageClientCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { FastMessageClientCallback.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// args is null for no-argument methods, so the method name is queued
						// instead; every callback here has at most one argument.
						callbacks.add(args == null ? method.getName() : args[0]);
						return null;
					}
				}));
		client.start();
		// Confirms that start leads to an onConnect callback before any test runs, and clears it
		// from the queue so next() sees only the answers that follow.
		assertEquals(CONNECT, callbacks.poll(5, TimeUnit.SECONDS));
	}

	@After
	public void stopServer() throws Exception {
		// Runs after every test, including ones where the test has already closed the server
		// itself.
		server.close();
	}

	@Test
	public void connectsAndSeesTheServerClose() throws Exception {
		assertTrue(client.isConnected());
		server.close();
		// Closing from the server side must surface as onDisconnect and clear isConnected.
		assertEquals(DISCONNECT, next(String.class));
		assertFalse(client.isConnected());
	}

	@Test
	public void logsOn() throws Exception {
		logon();
		// the flag is set once onLogon returns, so one more answer makes sure it is
		client.requestPortfolioListing();
		next(PortfolioListingResponse.class);
		assertTrue(client.isLoggedOn());
	}

	@Test
	public void answersTheTestRequestWithAHeartbeat() throws Exception {
		logon();
		long deadline = System.currentTimeMillis() + 5000;
		// The server sends a test request after logon. The loop polls its console every 20 ms for
		// up to 5 seconds for proof that the client echoed the id.
		while (!serverConsole.toString().contains("Heartbeat from trader echoes TestReqID") && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(serverConsole.toString(), serverConsole.toString().contains("Heartbeat from trader echoes TestReqID"));
	}

	@Test
	public void logsOutAndIsDisconnected() throws Exception {
		logon();
		client.logout();
		// Any reason text is enough here; the logout must then be followed by a disconnect.
		assertNotNull(next(LogoutResponse.class).getText());
		assertEquals(DISCONNECT, next(String.class));
		assertFalse(client.isLoggedOn());
	}

	@Test
	public void wrongPasswordIsLoggedOutAndDisconnected() throws Exception {
		client.logon("trader", "wrong");
		// A refused logon comes back as a Logout with this reason rather than as a Reject, then
		// the connection drops.
		assertEquals("Invalid username or password", next(LogoutResponse.class).getText());
		assertEquals(DISCONNECT, next(String.class));
		assertFalse(client.isLoggedOn());
	}

	@Test
	public void rejectsARequestBeforeLogon() throws Exception {
		client.requestIndicatorDefinitions();
		Reject reject = next(Reject.class);
		// The definitions request is the first message sent on this connection, so its sequence
		// number, and the RefSeqNum, is 1; the remove that follows is 2.
		assertEquals(1, reject.getRefSeqNum());
		assertEquals("Not logged on", reject.getText());
		client.removePortfolio("P1");
		assertEquals(2, next(Reject.class).getRefSeqNum());
	}

	@Test
	public void requestsOneDefinitionPerIndicatorType() throws Exception {
		logon();
		client.requestIndicatorDefinitions();
		Map<String, IndicatorDefinitionResponseEntry> definitions = new HashMap<String, IndicatorDefinitionResponseEntry>();
		for (IndicatorDefinitionResponseEntry entry : next(IndicatorDefinitionResponse.class).getIndDefinitionEntries()) {
			definitions.put(entry.getIndicatorType(), entry);
		}
		// The server offers exactly these three indicator types; the set comparison fails on any
		// extra or missing one.
		assertEquals(new HashSet<String>(Arrays.asList("QUANTITY", "POSITION_COUNT", "WINDOW_LENGTH")), definitions.keySet());
		assertTrue(definitions.get("QUANTITY").hasSecurityLevel());
		assertTrue(definitions.get("QUANTITY").hasPositionLevel());
		assertTrue(definitions.get("POSITION_COUNT").hasPortfolioLevel());
	}

	@Test
	public void createsPortfoliosWithTheDefaultOrAGivenWindow() throws Exception {
		logon();
		client.createPortfolio("DEFAULT", PortfolioType.PORTFOLIO, entries(add("AAA", 10)));
		PortfolioActionResponse created = next(PortfolioActionResponse.class);
		assertEquals(PortfolioActionStatusType.SUCCESS, created.getPortfolioActionStatusType());
		assertEquals(Collections.singleton(new PortfolioActionResponseEntry("AAA", PortfolioEntryActionStatusType.SUCCESS)),
				created.getPortfolioResponseEntries());
		// The variant with 600 sets the window; the other create uses the default.
		client.createPortfolio("GIVEN", PortfolioType.PRICE, 600, entries(add("AAA", 10)));
		assertEquals(PortfolioActionStatusType.SUCCESS, next(PortfolioActionResponse.class).getPortfolioActionStatusType());

		// WINDOW_LENGTH is refreshed as the portfolio's window: 23400 by default and 600 where it
		// was given.
		assertEquals(23400.0, refreshedValues.get(subscribe("DEFAULT", new IndicatorSubscriptionRequestEntry("WINDOW_LENGTH"))), 0);
		assertEquals(600.0, refreshedValues.get(subscribe("GIVEN", new IndicatorSubscriptionRequestEntry("WINDOW_LENGTH"))), 0);
	}

	@Test
	public void updatesPositions() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10), add("BBB", 20));
		// From AAA 10 and BBB 20: CCC is added at 30, AAA is removed and BBB is updated to 25,
		// leaving BBB 25 and CCC 30.
		client.updatePortfolio("P1", entries(add("CCC", 30), new PortfolioActionRequestEntry("AAA", PortfolioEntryActionType.REMOVE),
				new PortfolioActionRequestEntry("BBB", PortfolioEntryActionType.UPDATE, 25)));
		assertEquals(PortfolioActionStatusType.SUCCESS, next(PortfolioActionResponse.class).getPortfolioActionStatusType());
		client.requestPortfolioListing();
		assertEquals(positions(new PositionEntry("BBB", 25), new PositionEntry("CCC", 30)),
				next(PortfolioListingResponse.class).getPortfolioEntries().iterator().next().getPositionEntries());
	}

	@Test
	public void givesEachBadEntryItsOwnStatus() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10));
		// Three faulty entries: AAA is already held, ZZZ is not held, and the UPDATE has no
		// quantity. Each gets its own status, and the whole action reports ERROR_INVALID_ENTRIES.
		client.updatePortfolio("P1", entries(add("AAA", 5), new PortfolioActionRequestEntry("ZZZ", PortfolioEntryActionType.REMOVE),
				new PortfolioActionRequestEntry("AAA", PortfolioEntryActionType.UPDATE)));
		PortfolioActionResponse response = next(PortfolioActionResponse.class);
		assertEquals(PortfolioActionStatusType.ERROR_INVALID_ENTRIES, response.getPortfolioActionStatusType());
		assertEquals(new HashSet<PortfolioActionResponseEntry>(Arrays.asList(
				new PortfolioActionResponseEntry("AAA", PortfolioEntryActionStatusType.ERROR_POSITION_EXISTS),
				new PortfolioActionResponseEntry("ZZZ", PortfolioEntryActionStatusType.ERROR_INVALID_POSITION),
				new PortfolioActionResponseEntry("AAA", PortfolioEntryActionStatusType.ERROR_INVALID_QUANTITY))),
				response.getPortfolioResponseEntries());
	}

	@Test
	public void removesAPortfolio() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10));
		client.removePortfolio("P1");
		assertEquals(PortfolioActionStatusType.SUCCESS, next(PortfolioActionResponse.class).getPortfolioActionStatusType());
		// Once removed, the name is unknown, so a second remove fails with
		// ERROR_INVALID_PORTFOLIO.
		client.removePortfolio("P1");
		assertEquals(PortfolioActionStatusType.ERROR_INVALID_PORTFOLIO, next(PortfolioActionResponse.class).getPortfolioActionStatusType());
	}

	@Test
	public void listsPortfoliosWithTheirPositions() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10), add("BBB", -5));
		client.requestPortfolioListing();
		assertEquals(Collections.singleton(new PortfolioEntry("P1", PortfolioEntryStatusType.ACTIVE,
				positions(new PositionEntry("AAA", 10), new PositionEntry("BBB", -5)))),
				next(PortfolioListingResponse.class).getPortfolioEntries());
	}

	@Test
	public void subscribesWithAndWithoutAPortfolio() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10), add("BBB", 20));
		createPortfolio("P2", add("AAA", 5));

		client.requestIndicators("P1", new HashSet<IndicatorSubscriptionRequestEntry>(Arrays.asList(
				new IndicatorSubscriptionRequestEntry("BBB", "QUANTITY"), new IndicatorSubscriptionRequestEntry("POSITION_COUNT"))));
		IndicatorSubscriptionResponse response = next(IndicatorSubscriptionResponse.class);
		assertEquals(IndicatorSubscriptionStatusType.SUCCESS, response.getIndicatorSubscriptionStatusType());
		// The refresh follows the subscription answer; its values are matched to the entries by
		// the ids that answer assigned.
		Map<Integer, Double> values = refreshValues(next(IndicatorRefresh.class));
		for (IndicatorSubscriptionResponseEntry entry : response.getIndicatorSubscriptionEntries()) {
			assertEquals(IndicatorEntrySubscriptionStatusType.SUCCESS, entry.getIndicatorEntrySubscriptionStatusType());
			// An entry without a symbol is POSITION_COUNT, giving 2.0 for P1's two positions; the
			// one with a symbol is BBB's QUANTITY of 20.
			assertEquals(entry.getSymbol() == null ? 2.0 : 20.0, values.get(entry.getIndicatorId()), 0);
		}

		// without a portfolio the quantity is summed over every portfolio holding the symbol
		assertEquals(15.0, refreshedValues.get(subscribe(null, new IndicatorSubscriptionRequestEntry("AAA", "QUANTITY"))), 0);
	}

	@Test
	public void cancelsByIdAndAllOfAPortfolio() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10));
		int first = subscribe("P1", new IndicatorSubscriptionRequestEntry("AAA", "QUANTITY"));
		// This subscription has no portfolio, so it is cancelled below without naming P1.
		int second = subscribe(null, new IndicatorSubscriptionRequestEntry("AAA", "QUANTITY"));
		int third = subscribe("P1", new IndicatorSubscriptionRequestEntry("POSITION_COUNT"));
		int fourth = subscribe("P1", new IndicatorSubscriptionRequestEntry("WINDOW_LENGTH"));

		client.cancelIndicators(Collections.singleton(second));
		assertCancelled(next(IndicatorSubscriptionCancelResponse.class), second);
		client.cancelIndicators("P1", Collections.singleton(first));
		assertCancelled(next(IndicatorSubscriptionCancelResponse.class), first);
		// first and second are already gone, so cancelling all of P1 must return only third and
		// fourth.
		client.cancelAllIndicators("P1");
		assertCancelled(next(IndicatorSubscriptionCancelResponse.class), third, fourth);
	}

	@Test
	public void refusesTakenNamesUnknownPortfoliosAndUnknownIndicatorIds() throws Exception {
		logon();
		createPortfolio("P1", add("AAA", 10));
		// The name P1 is already taken, so the create fails with ERROR_PORTFOLIO_NAME_OCCUPIED
		// even though its entries are valid.
		client.createPortfolio("P1", PortfolioType.PORTFOLIO, entries(add("BBB", 1)));
		assertEquals(PortfolioActionStatusType.ERROR_PORTFOLIO_NAME_OCCUPIED, next(PortfolioActionResponse.class).getPortfolioActionStatusType());

		client.updatePortfolio("NONE", entries(add("AAA", 1)));
		assertEquals(PortfolioActionStatusType.ERROR_INVALID_PORTFOLIO, next(PortfolioActionResponse.class).getPortfolioActionStatusType());
		client.requestIndicators("NONE", Collections.singleton(new IndicatorSubscriptionRequestEntry("POSITION_COUNT")));
		IndicatorSubscriptionResponse subscription = next(IndicatorSubscriptionResponse.class);
		assertEquals(IndicatorSubscriptionStatusType.ERROR_INVALID_PORTFOLIO, subscription.getIndicatorSubscriptionStatusType());
		assertNull(subscription.getIndicatorSubscriptionEntries());

		client.cancelIndicators(Collections.singleton(99));
		IndicatorSubscriptionCancelResponse cancel = next(IndicatorSubscriptionCancelResponse.class);
		assertEquals(IndicatorSubscriptionStatusType.ERROR_INVALID_ENTRIES, cancel.getIndicatorSubscriptionStatusType());
		IndicatorSubscriptionCancelResponseEntry entry = cancel.getCancelledSubscriptionEntries().iterator().next();
		assertEquals(99, entry.getIndicatorId());
		assertEquals(IndicatorEntrySubscriptionStatusType.ERROR_INVALID_INDICATOR_ID, entry.getIndicatorEntrySubscriptionStatusType());
		// Equality includes the status, so an entry with the same id but SUCCESS must not match.
		assertFalse(entry.equals(new IndicatorSubscriptionCancelResponseEntry(99, IndicatorEntrySubscriptionStatusType.SUCCESS)));
	}

	@Test
	public void logsEachReceivedMessageWhenEnabled() throws Exception {
		final BlockingQueue<String> logged = new LinkedBlockingQueue<String>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				logged.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// The appender is attached to the logger named after FastMessageClient, so it sees only
		// that class's logging.
		Logger logger = Logger.getLogger(FastMessageClient.class);
		logger.addAppender(appender);
		try {
			client.setMessageLoggingEnabled(true);
			logon();
			String message;
			// Skips other log lines until the logon answer's entry appears; a five-second gap with
			// nothing logged fails the test.
			do {
				message = logged.poll(5, TimeUnit.SECONDS);
				assertNotNull("no received message logged", message);
			} while (!message.startsWith("Recieved message: LOGON"));
		} finally {
			// Removed in finally so the appender never outlives this test and reaches other tests'
			// output.
			logger.removeAppender(appender);
		}
	}

	private void logon() throws Exception {
		client.logon("trader", "secret");
		next(LogonResponse.class);
	}

	private void createPortfolio(String name, PortfolioActionRequestEntry... entries) throws Exception {
		client.createPortfolio(name, PortfolioType.PORTFOLIO, entries(entries));
		assertEquals(PortfolioActionStatusType.SUCCESS, next(PortfolioActionResponse.class).getPortfolioActionStatusType());
	}

	/** Subscribes to one indicator, keeps the value of its refresh and returns its id. */
	private int subscribe(String portfolioName, IndicatorSubscriptionRequestEntry entry) throws Exception {
		client.requestIndicators(portfolioName, Collections.singleton(entry));
		// A single requested entry gives a single response entry, whose id identifies the refresh
		// value.
		int indicatorId = next(IndicatorSubscriptionResponse.class).getIndicatorSubscriptionEntries().iterator().next().getIndicatorId();
		// The refresh must arrive right after the subscription answer, otherwise next() fails on
		// the type.
		refreshedValues.putAll(refreshValues(next(IndicatorRefresh.class)));
		return indicatorId;
	}

	private static Map<Integer, Double> refreshValues(IndicatorRefresh refresh) {
		Map<Integer, Double> values = new HashMap<Integer, Double>();
		for (IndicatorRefreshEntry entry : refresh.getIndicatorRefreshEntries()) {
			values.put(entry.getIndicatorId(), entry.getIndicatorValue());
		}
		return values;
	}

	private static void assertCancelled(IndicatorSubscriptionCancelResponse response, Integer... indicatorIds) {
		assertEquals(IndicatorSubscriptionStatusType.SUCCESS, response.getIndicatorSubscriptionStatusType());
		Set<Integer> cancelled = new HashSet<Integer>();
		for (IndicatorSubscriptionCancelResponseEntry entry : response.getCancelledSubscriptionEntries()) {
			assertEquals(IndicatorEntrySubscriptionStatusType.SUCCESS, entry.getIndicatorEntrySubscriptionStatusType());
			cancelled.add(entry.getIndicatorId());
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(indicatorIds)), cancelled);
	}

	private static PortfolioActionRequestEntry add(String symbol, int quantity) {
		return new PortfolioActionRequestEntry(symbol, PortfolioEntryActionType.ADD, quantity);
	}

	private static Set<PortfolioActionRequestEntry> entries(PortfolioActionRequestEntry... entries) {
		return new HashSet<PortfolioActionRequestEntry>(Arrays.asList(entries));
	}

	private static Set<PositionEntry> positions(PositionEntry... positions) {
		return new HashSet<PositionEntry>(Arrays.asList(positions));
	}

	/** The next callback, which must be of the given type. */
	private <T> T next(Class<T> type) throws InterruptedException {
		Object callback = callbacks.poll(5, TimeUnit.SECONDS);
		// A timed-out poll returns null, which is not an instance of any type, so a missing
		// callback fails here with "got null".
		if (!type.isInstance(callback)) {
			fail("expected " + type.getSimpleName() + " but got " + callback);
		}
		return type.cast(callback);
	}
}
