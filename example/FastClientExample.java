/*
 * A command-line walk through the whole client API against a live server, one request at a time.
 * Each request is followed by a wait on a semaphore that the callbacks release, so the next
 * request goes out only after the previous answer has been printed. The example is both the
 * callback and the driver: the client's thread calls the on-methods, and the main thread blocks in
 * await. A missing answer ends the run with an exception after ten seconds, rather than a hang.
 */
import com.solvonex.ice9.algo.client.FastMessageClient;
import com.solvonex.ice9.algo.client.FastMessageClientCallback;
import com.solvonex.ice9.algo.client.message.IndicatorDefinitionResponse;
import com.solvonex.ice9.algo.client.message.IndicatorRefresh;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionCancelResponse;
import com.solvonex.ice9.algo.client.message.IndicatorSubscriptionResponse;
import com.solvonex.ice9.algo.client.message.LogonResponse;
import com.solvonex.ice9.algo.client.message.LogoutResponse;
import com.solvonex.ice9.algo.client.message.PortfolioActionResponse;
import com.solvonex.ice9.algo.client.message.PortfolioListingResponse;
import com.solvonex.ice9.algo.client.message.Reject;
import com.solvonex.ice9.algo.client.message.entry.IndicatorSubscriptionRequestEntry;
import com.solvonex.ice9.algo.client.message.entry.PortfolioActionRequestEntry;
import com.solvonex.ice9.algo.client.type.PortfolioEntryActionType;
import com.solvonex.ice9.algo.client.type.PortfolioType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.BasicConfigurator;

/**
 * A caller's program: connects, logs on, requests the indicator definitions, creates a portfolio
 * with two positions, lists the portfolios, subscribes to two indicators, cancels them, removes the
 * portfolio and logs out, printing each callback.
 * <p>
 * Arguments: host, port, username, password, AES key.
 */
public class FastClientExample implements FastMessageClientCallback {

	/**
	 * Starts with no permits. Every counted callback adds one through print, and await takes them,
	 * so the main thread cannot run ahead of the server's answers.
	 */
	private final Semaphore answers = new Semaphore(0);

	public static void main(String[] args) throws Exception {
		if (args.length != 5) {
			System.out.println("usage: FastClientExample <host> <port> <username> <password> <AES key>");
			return;
		}
		// Sets log4j to log to the console, so the client library's own logging shows next to the
		// printed callbacks.
		BasicConfigurator.configure();
		FastClientExample example = new FastClientExample();
		FastMessageClient client = new FastMessageClient();
		client.setHost(args[0]);
		client.setPort(Integer.parseInt(args[1]));
		client.setAesKey(args[4]);
		client.setCallback(example);
		// The setters must all run before start, because start opens the socket with the host and
		// port already set.
		client.start();

		// No wait follows start, because onConnect only prints and releases nothing. The first
		// permit comes from onLogon, or from onLogout if the server refuses the password.
		client.logon(args[2], args[3]);
		example.await(1);
		client.requestIndicatorDefinitions();
		example.await(1);
		// A negative quantity such as -40 is sent as it is; the listing test shows -5 coming back
		// as a held position.
		client.createPortfolio("EXAMPLE", PortfolioType.PORTFOLIO, new HashSet<PortfolioActionRequestEntry>(Arrays.asList(
				new PortfolioActionRequestEntry("AAA", PortfolioEntryActionType.ADD, 100),
				new PortfolioActionRequestEntry("BBB", PortfolioEntryActionType.ADD, -40))));
		example.await(1);
		client.requestPortfolioListing();
		example.await(1);
		client.requestIndicators("EXAMPLE", new HashSet<IndicatorSubscriptionRequestEntry>(Arrays.asList(
				new IndicatorSubscriptionRequestEntry("AAA", "QUANTITY"),
				new IndicatorSubscriptionRequestEntry("WINDOW_LENGTH"))));
		// the subscription answer, then the refresh
		example.await(2);
		// The cancel carries no id list, so one answer covers every subscription of EXAMPLE.
		client.cancelAllIndicators("EXAMPLE");
		example.await(1);
		client.removePortfolio("EXAMPLE");
		example.await(1);
		client.logout();
		// the logout answer, then the disconnect
		example.await(2);
	}

	/**
	 * tryAcquire with a count takes all the permits at once or none. For example, await(2) after
	 * requestIndicators returns only once both the subscription answer and the refresh have
	 * released. Any printed callback counts, so a reject also ends the wait.
	 */
	private void await(int callbacks) throws InterruptedException {
		if (!answers.tryAcquire(callbacks, 10, TimeUnit.SECONDS)) {
			throw new IllegalStateException("no answer from the server");
		}
	}

	/**
	 * Releases exactly one permit per callback, which is what the counts passed to await are based
	 * on.
	 */
	private void print(String callback, Object message) {
		System.out.println(callback + ": " + message);
		answers.release();
	}

	/**
	 * Left out of the count because it fires during start, before the first await.
	 */
	public void onConnect() {
		System.out.println("onConnect");
	}

	public void onDisconnect() {
		print("onDisconnect", "");
	}

	public void onLogon(LogonResponse logonResponse) {
		print("onLogon", logonResponse);
	}

	public void onLogout(LogoutResponse logoutResponse) {
		print("onLogout", logoutResponse);
	}

	public void onReject(Reject reject) {
		print("onReject", reject);
	}

	public void onIndicatorSubscription(IndicatorSubscriptionResponse indicatorSubscriptionResponse) {
		print("onIndicatorSubscription", indicatorSubscriptionResponse);
	}

	public void onIndicatorSubscriptionCancel(IndicatorSubscriptionCancelResponse indicatorSubscriptionCancelResponse) {
		print("onIndicatorSubscriptionCancel", indicatorSubscriptionCancelResponse);
	}

	public void onIndicatorDefinition(IndicatorDefinitionResponse indicatorDefinitionResponse) {
		print("onIndicatorDefinition", indicatorDefinitionResponse);
	}

	public void onIndicatorRefresh(IndicatorRefresh indicatorRefresh) {
		print("onIndicatorRefresh", indicatorRefresh);
	}

	public void onPortfolioAction(PortfolioActionResponse portfolioActionResponse) {
		print("onPortfolioAction", portfolioActionResponse);
	}

	public void onPortfolioListing(PortfolioListingResponse portfolioListingResponse) {
		print("onPortfolioListing", portfolioListingResponse);
	}
}
