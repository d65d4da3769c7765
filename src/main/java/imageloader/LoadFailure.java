/*
 * Holds a failure reason together with the throwable that caused it; both are fixed at
 * construction.
 */
package imageloader;

public class LoadFailure {

	public enum FailureReason {
		IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
	}

	private final FailureReason failureReason;
	private final Throwable cause;

	public LoadFailure(FailureReason reason, Throwable cause) {
		this.failureReason = reason;
		this.cause = cause;
	}

	public FailureReason getFailureReason() {
		return failureReason;
	}

	public Throwable getCause() {
		return cause;
	}

}
