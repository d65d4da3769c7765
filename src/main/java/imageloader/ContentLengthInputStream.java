/*
 * Passes reads, skips, mark, reset and close straight to the wrapped stream, while available()
 * returns a fixed hint length given at construction instead of the wrapped stream's own count.
 */
package imageloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and reports a fixed length from {@link #available()}.
 */
public class ContentLengthInputStream extends InputStream {
	private final InputStream mStream;
	private final int mLength;

	public ContentLengthInputStream(InputStream stream, int hintLength) {
		mStream = stream;
		mLength = hintLength;
	}

	@Override
	public int available() {
		// The value never changes as bytes are read; with a hint of 1000, it still reports 1000
		// after 600 bytes are consumed.
		return mLength;
	}

	@Override
	public void close() throws IOException {
		mStream.close();
	}

	@Override
	public void mark(int readlimit) {
		mStream.mark(readlimit);
	}

	@Override
	public int read() throws IOException {
		return mStream.read();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return mStream.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return mStream.read(buffer, offset, length);
	}

	@Override
	public void reset() throws IOException {
		mStream.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return mStream.skip(byteCount);
	}

	@Override
	public boolean markSupported() {
		return mStream.markSupported();
	}
}
