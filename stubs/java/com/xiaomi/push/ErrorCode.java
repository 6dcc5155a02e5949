// Stand-in for the Xiaomi push SDK's stats codes (ErrorCode); the numbers are this stand-in's own: a base per stage plus the ExceptionMapper number.
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public enum ErrorCode {
    GSLB_REQUEST_SUCCESS(10000),
    GSLB_TCP_ERR_OTHER(10199),
    CONN_SUCCESS(20000),
    CONN_TCP_ERR_OTHER(20199),
    CONN_XMPP_ERR(20300),
    CONN_BOSH_UNKNOWNHOST(20498),
    CONN_BOSH_ERR(20499),
    BIND_SUCCESS(30000),
    BIND_TCP_READ_TIMEOUT(30105),
    BIND_TCP_CONNRESET(30109),
    BIND_TCP_BROKEN_PIPE(30110),
    BIND_TCP_ERR(30199),
    BIND_TIMEOUT(30200),
    BIND_XMPP_ERR(30300),
    BIND_BOSH_ITEM_NOT_FOUND(30498),
    BIND_BOSH_ERR(30499),
    CHANNEL_TCP_READTIMEOUT(40105),
    CHANNEL_TCP_CONNRESET(40109),
    CHANNEL_TCP_BROKEN_PIPE(40110),
    CHANNEL_TCP_ERR(40199),
    CHANNEL_XMPPEXCEPTION(40300),
    CHANNEL_BOSH_ITEMNOTFIND(40498),
    CHANNEL_BOSH_EXCEPTION(40499);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with that code, or null. */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
