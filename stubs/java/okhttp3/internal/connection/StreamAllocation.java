// Stand-in (compile only) for OkHttp 3.x's okhttp3.internal.connection.StreamAllocation, gone from the served okhttp 4.9.3: only the type of a reflective call's result, which okhttp 4 never returns.
package okhttp3.internal.connection;

public final class StreamAllocation {
    private StreamAllocation() {
    }
}
