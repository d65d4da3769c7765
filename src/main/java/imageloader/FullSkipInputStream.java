package imageloader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullSkipInputStream extends FilterInputStream {
	public FullSkipInputStream(InputStream stream) {
		super(stream);
	}

	// Keeps skipping until the requested amount is skipped or the stream ends.
	@Override
	public long skip(long amount) throws IOException {
		long totalSkipped = 0;

		while (totalSkipped < amount) {
			long skipped = in.skip(amount - totalSkipped);

			// A zero skip does not mean end of stream, so one byte is read to tell slow progress
			// from EOF.
			if (skipped == 0) {
				int read = read();
				if (read < 0) {
					break;
				}
				skipped = 1;
			}

			totalSkipped += skipped;
		}

		return totalSkipped;
	}
}
