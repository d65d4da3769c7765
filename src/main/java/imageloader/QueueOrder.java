package imageloader;

/**
 * Describes which order is used to store and process requests.
 */
public enum QueueOrder {

	/**
	 * First-In, First-Out (FIFO)
	 */
	FIFO,

	/**
	 * Last-In, First-Out (LIFO)
	 */
	LIFO
}
