/*
 * IOException for failed HTTP requests; the int-only constructor puts the status code into the
 * message, while the others use the given message alone.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {
	public HttpStatusException(int httpStatus) {
		super("Http request failed with status code: " + httpStatus, null);
	}

	public HttpStatusException(String message) {
		super(message, null);
	}
	
	public HttpStatusException(String message, int httpStatus) {
		super(message, null);
	}
}
