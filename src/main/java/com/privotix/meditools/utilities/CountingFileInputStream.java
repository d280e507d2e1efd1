package com.privotix.meditools.utilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Counts bytes consumed through read and skip, starting at zero when the stream is created, even
 * for a descriptor already past its start.
 */
public class CountingFileInputStream extends FileInputStream implements CountingInputStream {
	protected long counter_ = 0;
	/**
	 * Constructor for CountingFileInputStream.
	 * @param file
	 * @throws FileNotFoundException
	 */
	public CountingFileInputStream(File file) throws FileNotFoundException {
		super(file);
	}

	/**
	 * Constructor for CountingFileInputStream.
	 * @param fdObj
	 */
	public CountingFileInputStream(FileDescriptor fdObj) {
		super(fdObj);
	}

	/**
	 * Constructor for CountingFileInputStream.
	 * @param name
	 * @throws FileNotFoundException
	 */
	public CountingFileInputStream(String name) throws FileNotFoundException {
		super(name);
	}


	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		int ch = super.read();
		// The end-of-stream value -1 is not counted as a byte.
		if (ch != -1) {
			++counter_;
		}
		return ch;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[])
	 */
	public int read(byte[] b) throws IOException {
		int amount = super.read(b);
		if (amount != -1) {
			counter_ += amount;
		}
		return amount;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		int amount = super.read(b, off, len);
		if (amount != -1) {
			counter_ += amount;
		}
		return amount;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		long amount = super.skip(n);
		// Adds the amount the stream reports as skipped, which can be fewer than n.
		if (amount != -1) {
			counter_ += amount;
		}
		return amount;
	}

	/**
	 * @see com.privotix.meditools.utilities.CountingInputStream#getCurrentPosition()
	 */
	public long getCurrentPosition() {
		return counter_;
	}

}
