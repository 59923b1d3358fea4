/*
 * Checks that a ValidationRequest written with Java serialization to an in-memory byte array and
 * read back keeps its request text.
 */
package com.solvonex.ice9.quant.client.message;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ValidationRequestTest {

	@Test
	public void survivesSerialization() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new ValidationRequest("validate portfolio P1"));
		// Closing flushes the object stream's buffered bytes into the array before they are read
		// back.
		out.close();
		Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("validate portfolio P1", ((ValidationRequest) read).getRequest());
	}
}
