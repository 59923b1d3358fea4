/*
 * Runs messages through CryptograhicUtils encrypt and decrypt with one key, and runs its main with
 * standard output or standard error captured in a buffer, then checks what it prints.
 */
package com.solvonex.ice9.algo.client.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class CryptograhicUtilsTest {

	private static final String KEY = "0123456789abcdef";

	/**
	 * These are read when each test instance is made, before any test swaps them, so
	 * restoreStreams can put the console streams back even after a failed assertion.
	 */
	private final PrintStream systemOut = System.out;
	private final PrintStream systemErr = System.err;

	@After
	public void restoreStreams() {
		System.setOut(systemOut);
		System.setErr(systemErr);
	}

	@Test
	public void roundTripsPlainAndMultiByteMessages() throws Exception {
		for (String message : new String[] { "a plain password", "pässwörd 日本語" }) {
			String encrypted = CryptograhicUtils.encrypt(message, KEY);
			assertNotEquals(message, encrypted);
			// Compared after trim, while the 16-character message below must come back exactly
			// with no trimming.
			assertEquals(message, CryptograhicUtils.decrypt(encrypted, KEY).trim());
		}
		assertEquals("one full block!!", CryptograhicUtils.decrypt(CryptograhicUtils.encrypt("one full block!!", KEY), KEY));
	}

	@Test
	public void commandLinePrintsClearEncryptedAndDecryptedText() {
		String out = runMain(new String[] { "hello world", KEY }, false);
		assertTrue(out, out.contains("clear message: hello world"));
		assertTrue(out, out.contains("encrypted message: "));
		assertTrue(out, out.contains("decrypted message: hello world"));
	}

	@Test
	public void commandLinePrintsUsageForOtherArgumentCounts() {
		assertTrue(runMain(new String[] { "hello world" }, false).startsWith("usage:"));
	}

	@Test
	public void commandLinePrintsInvalidKeyExceptionForOtherKeyLengths() {
		// The test expects main to write the exception's name to standard error rather than throw
		// it.
		assertTrue(runMain(new String[] { "hello world", "short" }, true).contains("java.security.InvalidKeyException"));
	}

	/**
	 * Redirects only the stream the caller reads: standard output by default, or standard error
	 * when readErr is true.
	 */
	private String runMain(String[] args, boolean readErr) {
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(captured);
		if (readErr) {
			System.setErr(stream);
		} else {
			System.setOut(stream);
		}
		CryptograhicUtils.main(args);
		stream.flush();
		return captured.toString();
	}
}
