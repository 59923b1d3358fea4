/*
 * Owns the socket and the FAST streams that every request goes through, along with the counters
 * that stamp each outbound header. The caller calls the setters, then start, which loads the
 * templates, connects, and wraps both directions in OpenFAST streams sharing one template
 * registry. After that, logon, logout and the subclass's requests encode through the same
 * synchronized output stream. The sequence and request-id counters are atomic, so numbers stay
 * unique whichever thread sends.
 */
package com.solvonex.ice9.algo.client;

import com.solvonex.ice9.algo.client.message.util.ClientRequestMessageFactory;
import com.solvonex.ice9.algo.client.message.util.CryptograhicUtils;
import com.solvonex.ice9.algo.client.type.EncryptedPasswordMethodType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.openfast.Message;
import org.openfast.MessageInputStream;
import org.openfast.MessageOutputStream;
import org.openfast.session.FastConnectionException;
import org.openfast.template.TemplateRegistry;
import org.openfast.template.loader.XMLMessageTemplateLoader;

/**
 * The connection to the Ice9 FAST interface: the TCP socket with its FAST streams, the templates,
 * the session state and the session level messages (logon, logout, heartbeat). It is configured by
 * its setters before {@link #start()}.
 */
public abstract class AbstractFastMessageClient {

	private static final String TEMPLATES_RESOURCE = "/ice9-fast-templates.xml";

	protected FastMessageClientCallback callback;
	protected MessageInputStream in;
	protected MessageOutputStream out;
	protected TemplateRegistry templateRegistry;
	/**
	 * These flags are volatile so that a change made on another thread is seen at once by callers
	 * polling isLoggedOn or isConnected.
	 */
	protected volatile boolean isLoggedOn;
	protected volatile boolean isConnected;
	protected volatile boolean isMessageLoggingEnabled;
	protected Thread inboundMessageRouter;

	private String host;
	private int port;
	private String aesKey;
	/**
	 * Starts at zero and is incremented before use, so the first message sent carries 1 and the
	 * second carries 2; the test's rejects before logon confirm RefSeqNum 1 and then 2. It is
	 * atomic because heartbeats and requests take numbers from different threads.
	 */
	private final AtomicInteger outboundMsgSequenceNumber = new AtomicInteger();
	/**
	 * A counter separate from the sequence numbers, so request ids run "1", "2" and so on,
	 * whatever heartbeats have been sent in between.
	 */
	private final AtomicLong uniqueRequestId = new AtomicLong();

	/**
	 * Loads the templates, connects to the configured host and port and opens the FAST streams on
	 * the socket.
	 * 
	 * @throws FastConnectionException when the connection cannot be made
	 */
	public void start() throws IOException, FastConnectionException {
		// The templates are loaded before connecting, so a missing or malformed template resource
		// fails before any socket is opened.
		templateRegistry = loadTemplates();
		Socket socket;
		try {
			socket = new Socket(host, port);
		} catch (IOException e) {
			// Connection failures are rethrown as FastConnectionException, so callers handle one
			// exception type for "could not connect".
			throw new FastConnectionException(e);
		}
		in = new MessageInputStream(socket.getInputStream());
		in.setTemplateRegistry(templateRegistry);
		// Heartbeats are written by the reader thread while the caller writes its requests, so
		// each message is encoded and written whole before the next one starts.
		out = new MessageOutputStream(socket.getOutputStream()) {
			@Override
			public synchronized void writeMessage(Message message, boolean flush) {
				super.writeMessage(message, flush);
			}
		};
		out.setTemplateRegistry(templateRegistry);
		// Set only after both streams exist, so isConnected never reports true while out is still
		// null.
		isConnected = true;
	}

	/**
	 * The Ice9 FAST templates, registered under their ids.
	 */
	public static TemplateRegistry loadTemplates() throws IOException {
		XMLMessageTemplateLoader loader = new XMLMessageTemplateLoader();
		loader.setLoadTemplateIdFromAuxId(true);
		InputStream templates = AbstractFastMessageClient.class.getResourceAsStream(TEMPLATES_RESOURCE);
		try {
			loader.load(templates);
		} finally {
			// Closes the resource stream whether load succeeds or throws.
			templates.close();
		}
		return loader.getTemplateRegistry();
	}

	/**
	 * Sends Logon (A) with the password encrypted under the AES key. The answer arrives through
	 * onLogon, or onLogout when the server refuses it.
	 */
	public void logon(String username, String password) throws InvalidKeyException, UnsupportedEncodingException {
		// The password is encrypted here with the key given to setAesKey, so that setter must run
		// before logon. The AES method code is sent alongside the encrypted password.
		out.writeMessage(ClientRequestMessageFactory.createLogonRequest(templateRegistry, username,
				CryptograhicUtils.encrypt(password, aesKey), EncryptedPasswordMethodType.AES,
				nextOutboundMsgSequenceNumber(), System.currentTimeMillis()));
	}

	/**
	 * Sends Logout (5). The answer arrives through onLogout.
	 */
	public void logout() {
		out.writeMessage(ClientRequestMessageFactory.createLogoutRequest(templateRegistry, nextOutboundMsgSequenceNumber(),
				System.currentTimeMillis()));
	}

	/**
	 * Sends Heartbeat (0) echoing the id of the test request it answers.
	 */
	protected void sendHeartbeat(String testReqID) {
		// Uses the same sequence counter as requests, so a heartbeat takes a number and the next
		// request gets the following one.
		out.writeMessage(ClientRequestMessageFactory.createHeartbeat(templateRegistry, testReqID, nextOutboundMsgSequenceNumber(),
				System.currentTimeMillis()));
	}

	protected String nextUniqueRequestId() {
		return String.valueOf(uniqueRequestId.incrementAndGet());
	}

	/**
	 * @return the sequence number last sent, without moving it on
	 */
	protected int getOutboundMsgSequenceNumber() {
		return outboundMsgSequenceNumber.get();
	}

	protected int nextOutboundMsgSequenceNumber() {
		return outboundMsgSequenceNumber.incrementAndGet();
	}

	public boolean isLoggedOn() {
		return isLoggedOn;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setCallback(FastMessageClientCallback callback) {
		this.callback = callback;
	}

	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}

	public void setMessageLoggingEnabled(boolean isMessageLoggingEnabled) {
		this.isMessageLoggingEnabled = isMessageLoggingEnabled;
	}
}
