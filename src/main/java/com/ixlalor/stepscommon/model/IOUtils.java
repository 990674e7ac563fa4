package com.ixlalor.stepscommon.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			copyStream(input, output);
		} finally {
			input.close();
		}
		return output.toString("UTF-8");
	}

	/**
	 * Copies every remaining byte; neither stream is closed.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = input.read(buffer)) != -1)
			output.write(buffer, 0, count);
	}
}
