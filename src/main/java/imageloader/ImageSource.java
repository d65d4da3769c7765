package imageloader;

/**
 * Indicates from where the requested image was loaded.
 */
public enum ImageSource {

	/**
	 * Loaded from network
	 */
	NETWORK,

	/**
	 * Loaded from disc cache
	 */
	DISC_CACHE,

	/**
	 * Loaded from memory cache
	 */
	MEMORY_CACHE
}
