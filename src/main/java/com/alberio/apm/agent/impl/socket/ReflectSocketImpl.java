/*
 * Wraps another SocketImpl and forwards its socket operations to it through reflection, so that
 * each connection's timing and stream traffic can be logged into one ConnectionRecord. A static
 * initializer looks up the protected SocketImpl fields and methods once and caches them. Each
 * forwarded call goes through invokeMethod, which copies this object's address, fd and ports into
 * the delegate before the call and copies them back afterwards. The connect overloads time the
 * delegate call and store host and timing in the record. The stream getters wrap the delegate's
 * streams in TimedInputStream and CapturingOutputStream, which write into that same record.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.util.Objects;

/**
 * SocketImpl wrapper that forwards every call to a delegate through reflection
 * and records connection timing and stream activity.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReflectSocketImpl extends SocketImpl {
	/**
	 * One record per socket: connect and create write into it, and both stream wrappers are given
	 * it, so connect timing, reads and writes all land in the same object.
	 */
	private ConnectionRecord record = new ConnectionRecord();
	/**
	 * Copies of the record's connect end time and duration, kept on this wrapper; both stay 0
	 * until a connect succeeds.
	 */
	long connectTime;
	long connectDuration;
	private SocketImpl delegate;

	private static Field portField;
	private static Field localPortField;
	private static Field fdField;
	private static Field addressField;
	/**
	 * Slots filled by the static initializer; the slot number is the index passed to invokeMethod,
	 * for example 4 is connect(String, int) and 11 is getOutputStream().
	 */
	private static Method[] methodCache = new Method[20];

	ReflectSocketImpl(SocketImpl delegate) {
		this.delegate = Objects.requireNonNull(delegate, "delegate was null");
		// Pulls the delegate's fields right away, so this wrapper reports the same address, fd and
		// ports as the socket it wraps before any call is forwarded.
		this.syncFieldsFromDelegate();
	}

	/**
	 * Copies the delegate's address, fd, localport and port into the fields this class inherits;
	 * an access failure is printed and stops the copy at the failing field.
	 */
	private void syncFieldsFromDelegate() {
		try {
			this.address = (InetAddress) addressField.get(this.delegate);
			this.fd = (FileDescriptor) fdField.get(this.delegate);
			this.localport = ((Integer) localPortField.get(this.delegate)).intValue();
			this.port = ((Integer) portField.get(this.delegate)).intValue();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pushes this wrapper's fields into the delegate, so the delegate sees any value the socket
	 * layer set on the wrapper.
	 */
	private void syncFieldsToDelegate() {
		try {
			addressField.set(this.delegate, this.address);
			fdField.set(this.delegate, this.fd);
			localPortField.set(this.delegate, Integer.valueOf(this.localport));
			portField.set(this.delegate, Integer.valueOf(this.port));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calls cached method number index on the delegate. The finally block copies fields back even
	 * when the call throws, so after a failed call this wrapper still matches the delegate. For
	 * InvocationTargetException the delegate's own exception is handed to ReflectiveCallException,
	 * and connectFailure looks for it as the cause.
	 */
	private Object invokeMethod(int index, Object... args) throws RuntimeException {
		this.syncFieldsToDelegate();
		try {
			return methodCache[index].invoke(this.delegate, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new ReflectiveCallException(e);
		} catch (InvocationTargetException e) {
			e.getTargetException().printStackTrace();
			throw new ReflectiveCallException(e.getTargetException());
		} finally {
			this.syncFieldsFromDelegate();
		}
	}

	/**
	 * Most forwarding methods below use the same handling: a reflective failure is printed and
	 * rethrown as an IOException that carries only its message text.
	 */
	protected final void accept(SocketImpl impl) throws IOException {
		try {
			this.invokeMethod(0, new Object[] { impl });
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	protected final int available() throws IOException {
		try {
			// Method.invoke returns the int result boxed as an Integer, so it is unboxed here.
			return ((Integer) this.invokeMethod(1, new Object[0])).intValue();
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	protected final void bind(InetAddress host, int port) throws IOException {
		try {
			this.invokeMethod(2, new Object[] { host, Integer.valueOf(port) });
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	protected final void close() throws IOException {
		try {
			this.invokeMethod(3, new Object[0]);
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	/**
	 * Timing covers only the delegate call. On failure, record.hostName is already set but
	 * connectTime and connectDuration keep their previous values.
	 */
	protected final void connect(String host, int port) throws IOException {
		try {
			this.record.hostName = host;
			long startTime = System.currentTimeMillis();
			this.invokeMethod(4, new Object[] { host, Integer.valueOf(port) });
			long endTime = System.currentTimeMillis();
			this.record.connectTime = endTime;
			this.connectTime = endTime;
			// The duration is narrowed to int before being stored back into long fields; a start
			// of 1000 and an end of 1250 store 250 in both the record and this field.
			this.connectDuration = this.record.connectDuration = (int) (endTime - startTime);
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw connectFailure(e);
		}
	}

	protected final void connect(InetAddress host, int port) throws IOException {
		try {
			// getHostName can trigger a reverse lookup; it runs before startTime is taken, so that
			// lookup is not counted in the duration.
			this.record.hostName = host.getHostName();
			long startTime = System.currentTimeMillis();
			this.invokeMethod(5, new Object[] { host, Integer.valueOf(port) });
			long endTime = System.currentTimeMillis();
			this.record.connectTime = endTime;
			this.connectTime = endTime;
			this.connectDuration = this.record.connectDuration = (int) (endTime - startTime);
			// Unlike hostName, the numeric address is stored only after the delegate's connect
			// succeeds.
			this.record.hostAddress = host.getHostAddress();
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw connectFailure(e);
		}
	}

	protected final void connect(SocketAddress socketAddress, int timeout) throws IOException {
		try {
			// Requires an InetSocketAddress; any other SocketAddress type fails here with
			// ClassCastException before the delegate is called.
			InetAddress inetAddress = ((InetSocketAddress) socketAddress).getAddress();
			// An unresolved address has no InetAddress, so its host name is used; a resolved one
			// gives its numeric address text.
			String host = inetAddress == null ? ((InetSocketAddress) socketAddress).getHostName()
					: inetAddress.getHostAddress();
			this.record.hostName = host;
			long startTime = System.currentTimeMillis();
			this.invokeMethod(6, new Object[] { socketAddress, Integer.valueOf(timeout) });
			long endTime = System.currentTimeMillis();
			this.record.connectTime = endTime;
			this.connectTime = endTime;
			this.connectDuration = this.record.connectDuration = (int) (endTime - startTime);
			// An unresolved address leaves hostAddress as an empty string rather than null.
			this.record.hostAddress = inetAddress != null ? inetAddress.getHostAddress() : "";
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw connectFailure(e);
		}
	}

	/**
	 * The delegate's own IOException (a timeout, a refused connection) goes to the caller as it is;
	 * any other failure is wrapped with it as the cause.
	 */
	private static IOException connectFailure(ReflectiveCallException e) {
		if (e.getCause() instanceof IOException) {
			return (IOException) e.getCause();
		}
		return new IOException("invoke method error because " + e.getMessage(), e);
	}

	protected final void create(boolean stream) throws IOException {
		try {
			this.invokeMethod(7, new Object[] { Boolean.valueOf(stream) });
			// The state becomes CREATED only after the delegate's create returns; a failure leaves
			// the previous state.
			this.record.state = ConnectionRecord.State.CREATED;
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	protected final InetAddress getInetAddress() {
		try {
			// No exception is declared here, so a reflective failure is printed and reported as
			// null.
			return (InetAddress) this.invokeMethod(9, new Object[0]);
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected final InputStream getInputStream() throws IOException {
		InputStream stream;
		try {
			stream = (InputStream) this.invokeMethod(10, new Object[0]);
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}

		// A null stream, or one that is already a TimedInputStream, is returned unchanged, so
		// repeated wrapping is avoided. Otherwise each call makes a new TimedInputStream over the
		// delegate's stream, and all of them share this record.
		return stream != null && !(stream instanceof TimedInputStream) ? new TimedInputStream(stream, this.record) : stream;
	}

	public final Object getOption(int optionId) throws SocketException {
		// Option calls go straight to the delegate without reflection and without syncing fields,
		// since getOption and setOption are public on SocketImpl.
		return this.delegate != null ? this.delegate.getOption(optionId) : null;
	}

	protected final OutputStream getOutputStream() throws IOException {
		OutputStream stream;
		try {
			stream = (OutputStream) this.invokeMethod(11, new Object[0]);
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}

		// The same single-wrap rule as getInputStream applies. Each new CapturingOutputStream also
		// points the record's captured output at its own buffer, so the most recently wrapped
		// stream owns it.
		return stream != null && !(stream instanceof CapturingOutputStream) ? new CapturingOutputStream(stream, this.record)
				: stream;
	}

	protected final int getPort() {
		try {
			// A reflective failure yields port 0 instead of an exception.
			return ((Integer) this.invokeMethod(13, new Object[0])).intValue();
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			return 0;
		}
	}

	protected final void listen(int backlog) throws IOException {
		try {
			this.invokeMethod(14, new Object[] { Integer.valueOf(backlog) });
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	protected final void sendUrgentData(int data) throws IOException {
		try {
			this.invokeMethod(15, new Object[] { Integer.valueOf(data) });
		} catch (ReflectiveCallException e) {
			e.printStackTrace();
			throw new IOException("invoke method error because " + e.getMessage());
		}
	}

	public final void setOption(int optionId, Object value) throws SocketException {
		if (this.delegate != null) {
			this.delegate.setOption(optionId, value);
		}

	}

	private long getConnectDuration() {
		return this.connectDuration;
	}

	private void setConnectDuration(long connectDuration) {
		this.connectDuration = connectDuration;
	}

	private long getConnectTime() {
		return this.connectTime;
	}

	static {
		// Runs once at class load. The lookups happen in order, so a missing member stops the
		// rest: later fields and methodCache slots stay null, and the caught exception is only
		// printed.
		try {
			addressField = SocketImpl.class.getDeclaredField("address");
			fdField = SocketImpl.class.getDeclaredField("fd");
			localPortField = SocketImpl.class.getDeclaredField("localport");
			portField = SocketImpl.class.getDeclaredField("port");
			// These members are protected in SocketImpl, so setAccessible is needed before get,
			// set or invoke can reach them on the delegate.
			makeAccessible(new AccessibleObject[] { addressField, fdField, localPortField, portField });
			methodCache[0] = SocketImpl.class.getDeclaredMethod("accept", new Class[] { SocketImpl.class });
			methodCache[1] = SocketImpl.class.getDeclaredMethod("available", new Class[0]);
			methodCache[2] = SocketImpl.class.getDeclaredMethod("bind",
					new Class[] { InetAddress.class, Integer.TYPE });
			methodCache[3] = SocketImpl.class.getDeclaredMethod("close", new Class[0]);
			methodCache[4] = SocketImpl.class.getDeclaredMethod("connect",
					new Class[] { String.class, Integer.TYPE });
			methodCache[5] = SocketImpl.class.getDeclaredMethod("connect",
					new Class[] { InetAddress.class, Integer.TYPE });
			methodCache[6] = SocketImpl.class.getDeclaredMethod("connect",
					new Class[] { SocketAddress.class, Integer.TYPE });
			methodCache[7] = SocketImpl.class.getDeclaredMethod("create", new Class[] { Boolean.TYPE });
			methodCache[8] = SocketImpl.class.getDeclaredMethod("getFileDescriptor", new Class[0]);
			methodCache[9] = SocketImpl.class.getDeclaredMethod("getInetAddress", new Class[0]);
			methodCache[10] = SocketImpl.class.getDeclaredMethod("getInputStream", new Class[0]);
			methodCache[11] = SocketImpl.class.getDeclaredMethod("getOutputStream", new Class[0]);
			methodCache[12] = SocketImpl.class.getDeclaredMethod("getLocalPort", new Class[0]);
			methodCache[13] = SocketImpl.class.getDeclaredMethod("getPort", new Class[0]);
			methodCache[14] = SocketImpl.class.getDeclaredMethod("listen", new Class[] { Integer.TYPE });
			methodCache[15] = SocketImpl.class.getDeclaredMethod("sendUrgentData", new Class[] { Integer.TYPE });
			methodCache[16] = SocketImpl.class.getDeclaredMethod("setPerformancePreferences",
					new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
			methodCache[17] = SocketImpl.class.getDeclaredMethod("shutdownInput", new Class[0]);
			methodCache[18] = SocketImpl.class.getDeclaredMethod("shutdownOutput", new Class[0]);
			methodCache[19] = SocketImpl.class.getDeclaredMethod("supportsUrgentData", new Class[0]);
			makeAccessible(methodCache);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets accessible on each non-null entry. A null or empty array is ignored, and null slots
	 * left by a failed lookup are skipped rather than throwing.
	 */
	private static void makeAccessible(AccessibleObject[] objects) {
		if (objects != null && objects.length > 0) {
			for (int index = 0; index < objects.length; ++index) {
				if (objects[index] != null) {
					objects[index].setAccessible(true);
				}
			}
		}

	}
}
