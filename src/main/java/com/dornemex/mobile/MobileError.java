/*
 * An unchecked Error subclass whose four constructors pass the message and cause straight to
 * Error.
 */
package com.dornemex.mobile;

public class MobileError extends Error {

	private static final long serialVersionUID = 1L;

	public MobileError() {
		super();
	}

	public MobileError(String message) {
		super(message);
	}

	public MobileError(String message, Throwable cause) {
		super(message, cause);
	}

	public MobileError(Throwable cause) {
		super(cause);
	}

}
