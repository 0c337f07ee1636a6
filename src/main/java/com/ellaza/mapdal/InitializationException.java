/*
 * Checked failure that PoiQuery.init throws while NativeEnv has not been started.
 */
package com.ellaza.mapdal;

public class InitializationException extends Exception {
	public InitializationException(String message) {
		super(message);
	}
}
