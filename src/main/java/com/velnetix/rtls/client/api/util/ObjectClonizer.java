/*
 * Makes a deep copy by writing the object to an in-memory Java serialization stream and reading it
 * back. Everything the object reaches must be Serializable, or writeObject throws.
 */
package com.velnetix.rtls.client.api.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectClonizer {
	/**
	 * Copies the object and all that it holds through Java serialization.
	 */
	public static Object deepCopy(Object object) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		}
	}
}
