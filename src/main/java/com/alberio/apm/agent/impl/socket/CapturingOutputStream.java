package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * OutputStream wrapper that times writes and captures outgoing bytes until the
 * "wsapm" HTTP header has been found.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CapturingOutputStream extends OutputStream {

	private ByteArrayOutputStream buffer;
	private OutputStream stream;
	private ConnectionRecord record;

	/**
	 * The capture buffer is exposed through the record as capturedOutput.
	 */
	CapturingOutputStream(OutputStream stream, ConnectionRecord record) {
		this.stream = stream;
		this.record = record;
		this.buffer = new ByteArrayOutputStream();
		this.record.capturedOutput = this.buffer;
	}

	/**
	 * Once the record marks the header as recorded, no further scanning or buffering happens.
	 */
	private void recordWsapmHeader() {
		if (!record.headerRecorded) {
			String header = extractWsapmHeader();
			record.recordHeader(header);
		}
	}

	private static boolean containsHttpVersion(String input) {
		return (input.contains("http/1.1") || input.contains("http/1.0")) || (input.contains("HTTP/1.1") || input.contains("HTTP/1.0"));
	}

	/**
	 * The whole buffer is decoded on every call. It is reset only when a match is found, so it
	 * keeps growing until a line starting with "wsapm" appears alongside an HTTP/1.x token.
	 */
	private String extractWsapmHeader() {
		String bufferContents = new String(buffer.toByteArray(), Charset.forName("utf-8"));

		if (containsHttpVersion(bufferContents) && bufferContents.contains("wsapm")) {
			// Only the first line starting with "wsapm" (the header, not the request path) is used.
			for (String part : bufferContents.split("\r\n"))
				if (part.startsWith("wsapm") && part.length() >= 6) {
					// Skip the header name and separator, keep the value
					String header = part.substring(6);
					buffer.reset();
					return header.trim();
				}
		}

		return null;
	}

	@Override
	public final void close() throws IOException {
		buffer.close();
		stream.close();
	}

	@Override
	public final void flush() throws IOException {
		// Flushing also triggers a scan, in case the header arrived in bytes that have not yet
		// been checked.
		recordWsapmHeader();
		stream.flush();
	}

	@Override
	public final int hashCode() {
		return stream.hashCode();
	}

	@Override
	public final void write(int oneByte) throws IOException {
		// The timestamps bracket only the downstream write; capturing and scanning happen
		// afterwards and are not timed.
		record.markWriteStart(System.currentTimeMillis());
		stream.write(oneByte);
		record.markWriteEnd(System.currentTimeMillis());
		if (!record.headerRecorded) {
			buffer.write(oneByte);
			recordWsapmHeader();
		}
	}

	@Override
	public final void write(byte[] bytes) throws IOException {
		new StringBuilder("write count ").append(bytes.length);
		record.markWriteStart(System.currentTimeMillis());
		stream.write(bytes);
		record.markWriteEnd(System.currentTimeMillis());
		if (!record.headerRecorded) {
			buffer.write(bytes);
			recordWsapmHeader();
		}
	}

	@Override
	public final void write(byte[] bytes, int offset, int length) throws IOException {
		record.markWriteStart(System.currentTimeMillis());
		stream.write(bytes, offset, length);
		record.markWriteEnd(System.currentTimeMillis());
		if (!record.headerRecorded) {
			buffer.write(bytes, offset, length);
			recordWsapmHeader();
		}
	}

	private static void noop() {
	}
}
