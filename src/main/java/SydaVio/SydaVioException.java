/*
 * Unchecked exception the grid throws, including when a GXDebug check fails.
 */
package SydaVio;

public class SydaVioException extends RuntimeException {

	public SydaVioException() {
		super();
	}
	public SydaVioException(String message) {
		super(message);
	}

}
