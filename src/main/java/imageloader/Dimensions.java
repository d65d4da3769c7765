/*
 * Immutable width and height pair; divide and scale return new instances and truncate their
 * results toward zero.
 */
package imageloader;

public class Dimensions {
	private final int width;
	private final int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Dimensions(int width, int height, int angle) {
		// Sides swap unless the angle is a multiple of 180: 640x480 at 90 gives 480x640, while 180
		// or -180 keep 640x480.
		if (angle % 180 == 0) {
			this.width = width;
			this.height = height;
		}
		else {
			this.width = height;
			this.height = width;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Dimensions divide(int divisor) {
		// A divisor of 0 throws ArithmeticException.
		return new Dimensions(width / divisor, height / divisor);
	}

	public Dimensions scale(float scale) {
		// The int cast truncates, so 101x51 scaled by 0.5 gives 50x25.
		return new Dimensions((int) (width * scale), (int) (height * scale));
	}

	@Override
	public String toString() {
		return new StringBuilder(9).append(width).append("x").append(height).toString();
	}
}
