package com.iflytek.musicplayer.stream;

/**
 * Stream player exception raised during stream handler failures and
 * other stream or source related errors.
 */
public class StreamException extends RuntimeException {

	/**
	 * Creates a new unspecified stream exception.
	 */
	public StreamException( ) {

	}

	/**
	 * Creates a new stream exception.
	 * 
	 * @param message
	 *            - Error message.
	 */
	public StreamException( String message ) {
		// Unchecked, so methods such as AudioBuffer.setData can throw it without declaring it.
		super( message );
	}
}
