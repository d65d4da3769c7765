package imageloader;

/**
 * Used to determine the scaling factor between input image and requested image.
 */
public enum SampleStrategy {

	/**
	 * Disables any down sampling and resources are loaded at full size.
	 */
	NONE,

	/**
	 * Down sampling is carried out by power of 2, i.e. every 2nd, 4th, 8th.. pixel is read.
	 */
	IN_SAMPLE_POWER_OF_2,

	/**
	 * Down sampling is carried out by subsequent integer intervals, i.e. every 2nd, 3rd, 4th..
	 * pixel is read.
	 */
	IN_SAMPLE_INT,

	/**
	 * Exactly scales the image to the requested dimensions.
	 */
	EXACTLY,

	/**
	 * Exactly scales the image to the requested dimensions, stretching it.
	 */
	EXACTLY_STRETCHED
}
