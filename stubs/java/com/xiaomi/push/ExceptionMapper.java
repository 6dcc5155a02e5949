// Stand-in for the Xiaomi push SDK's exception classifier (ExceptionMapper): the numbers ErrorCodeMapper reads.
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

@ModuleAnnotation("xiaomi")
public class ExceptionMapper {

    /**
     * 105 read timeout, 109 connection reset, 110 broken pipe, 199 other I/O failure, 0 anything
     * else.
     */
    public static int getErrorCode(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return 105;
        }
        String message = String.valueOf(t.getMessage());
        if (t instanceof SocketException && message.contains("reset")) {
            return 109;
        }
        if (t instanceof SocketException && message.contains("Broken pipe")) {
            return 110;
        }
        return t instanceof IOException ? 199 : 0;
    }
}
