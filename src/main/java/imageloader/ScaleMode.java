package imageloader;

import android.widget.ImageView;

public enum ScaleMode {
	FIT_INSIDE, CROP;

	/**
	 * Maps FIT_* and CENTER_INSIDE scale types to FIT_INSIDE, and every other type, including
	 * CENTER, CENTER_CROP and MATRIX, to CROP.
	 */
	static public ScaleMode fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			default:
				return CROP;
		}
	}
}
