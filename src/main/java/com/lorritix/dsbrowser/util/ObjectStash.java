package com.lorritix.dsbrowser.util;

/**
 * Hands one object from MainActivity to the tabs it creates; take leaves it in place, so every
 * new tab gets the same object.
 */
public class ObjectStash {

	private static Object object;

	public static void store(Object value) {
		object = value;
	}

	public static Object take() {
		return object;
	}
}
