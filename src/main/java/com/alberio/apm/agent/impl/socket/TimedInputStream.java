/*
 * Passes every read through to the wrapped socket stream, then reports the time the read ended and
 * its result to the shared ConnectionRecord. ReflectSocketImpl creates it in getInputStream with
 * the socket's record.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream wrapper that reports every read to the connection record.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class TimedInputStream extends InputStream {

	private ConnectionRecord record;
	private InputStream stream;

	TimedInputStream(InputStream stream, ConnectionRecord record) {
		this.stream = stream;
		this.record = record;
	}

	private static void noop() {
	}

	public final void close() throws IOException {
		this.stream.close();
	}

	public final int hashCode() {
		return this.stream.hashCode();
	}

	/**
	 * The result is reported as it is, so the end of stream (-1) reaches recordRead too; a read
	 * that throws reports nothing. In this form the value is the byte read (0 to 255), not a
	 * count.
	 */
	public final int read() throws IOException {
		int read = this.stream.read();
		this.record.recordRead(System.currentTimeMillis(), read);
		return read;
	}

	/**
	 * Here the reported value is the number of bytes read, or -1 at the end of the stream.
	 */
	public final int read(byte[] buffer) throws IOException {
		int read = this.stream.read(buffer);
		this.record.recordRead(System.currentTimeMillis(), read);
		return read;
	}

	public final int read(byte[] buffer, int offset, int length) throws IOException {
		int read = this.stream.read(buffer, offset, length);
		this.record.recordRead(System.currentTimeMillis(), read);
		return read;
	}
}
