package com.purplebrain.adbuddiz.sdk.request;

/**
 * This exception is thrown on Server side errors (HTTP error code = 5XX)
 *
 */
public final class ServerErrorException extends Exception {
	
	/**
	 * The message carries the status, e.g. "Server Error : 503".
	 */
	public ServerErrorException(String message) {
		super(message);
	}

}
