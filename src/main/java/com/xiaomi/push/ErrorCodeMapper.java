/*
 * Maps exceptions from the GSLB, connection, bind and channel stages to an ErrorInfo that holds an
 * ErrorCode and, for generic codes only, a "SimpleClassName:message" text. Every method follows
 * the same path. It rejects null, unwraps a WrappedException to its original exception when one
 * exists, and gets a number from ExceptionMapper. It then maps that number to a code for its
 * stage. GSLB and connection add the number to a base success code and look up the sum. Bind and
 * channel use a fixed switch on the number.
 */
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.UnknownHostException;
import java.util.Objects;

/**
 * 合并errorcode和error解析的代码
 */
@ModuleAnnotation("xiaomi")
final class ErrorCodeMapper {

    /**
     * 根据exception获取gslb的errorInfo
     * 
     * @param e exception
     * @return 获取错误信息
     */
    static ErrorInfo getGslbErrorInfo(Exception e) {

        // A null argument throws NullPointerException here, before any mapping.
        Throwable e1 = Objects.requireNonNull(e);

        // The class name, message and number all describe the unwrapped failure. A
        // WrappedException with no original exception is mapped as it is.
        if (e instanceof WrappedException) {
            WrappedException e2 = (WrappedException) e;
            if (e2.getOriginalException() != null) {
                e1 = e2.getOriginalException();
            }
        }

        ErrorInfo errorInfo = new ErrorInfo();

        String classMethod = e1.getClass().getSimpleName();
        int errorNum = 0;
        String errorMessage2 = null;                // 结构由类名+错误原因组成
        String errorMessage = e1.getMessage();
        // When there is a cause, its message replaces the exception's own, even if the cause's
        // message is null.
        if (e1.getCause() != null) {
            errorMessage = e1.getCause().getMessage();
        }

        errorNum = ExceptionMapper.getErrorCode(e1);

        errorMessage2 = classMethod + ":" + errorMessage;

        // The number is an offset from the success code. For example, 5 looks up
        // GSLB_REQUEST_SUCCESS's code plus 5. A zero number, or a lookup that gives null, falls
        // back to GSLB_TCP_ERR_OTHER.
        if (errorNum != 0) {
            errorInfo.errorCode = ErrorCode
                    .fromCode(ErrorCode.GSLB_REQUEST_SUCCESS.getCode() + errorNum);
        }
        if (errorInfo.errorCode == null) {
            errorInfo.errorCode = ErrorCode.GSLB_TCP_ERR_OTHER;
        }
        // Only the fallback code carries the descriptive text. Specific codes leave errorMessage
        // null.
        if (errorInfo.errorCode == ErrorCode.GSLB_TCP_ERR_OTHER) {
            errorInfo.errorMessage = errorMessage2;
        }
        return errorInfo;

    }

    /**
     * 根据exception获取bosh连接的errorInfo
     * 
     * @param e exception
     * @return 获取错误信息
     */
    static ErrorInfo getConnErrorInfo(Exception e) {
        Throwable e1 = Objects.requireNonNull(e);

        if (e instanceof WrappedException) {
            WrappedException e2 = (WrappedException) e;
            if (e2.getOriginalException() != null) {
                e1 = e2.getOriginalException();
            }
        }

        ErrorInfo errorInfo = new ErrorInfo();

        String classMethod = e1.getClass().getSimpleName();
        int errorNum = 0;
        String errorMessage2 = null; // 结构由类名+错误原因组成
        String errorMessage = e1.getMessage();

        if (e1.getCause() != null) {
            errorMessage = e1.getCause().getMessage();
        }

        errorNum = ExceptionMapper.getErrorCode(e1);

        errorMessage2 = classMethod + ":" + errorMessage;

        // Uses the same offset lookup as GSLB, but a zero number maps to CONN_XMPP_ERR instead of
        // a fallback.
        if (errorNum != 0) {
            errorInfo.errorCode = ErrorCode.fromCode(ErrorCode.CONN_SUCCESS.getCode() + errorNum);
            if (errorInfo.errorCode == ErrorCode.CONN_BOSH_ERR) {
                // A BOSH error whose cause is an UnknownHostException is narrowed to
                // CONN_BOSH_UNKNOWNHOST, which carries no message.
                if (e1.getCause() != null && e1.getCause() instanceof UnknownHostException) {
                    errorInfo.errorCode = ErrorCode.CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            errorInfo.errorCode = ErrorCode.CONN_XMPP_ERR;
        }
        if (errorInfo.errorCode == ErrorCode.CONN_TCP_ERR_OTHER
                || errorInfo.errorCode == ErrorCode.CONN_XMPP_ERR
                || errorInfo.errorCode == ErrorCode.CONN_BOSH_ERR) {
            // 只有这几类错误附带错误信息
            errorInfo.errorMessage = errorMessage2;
        }
        return errorInfo;
    }

    /**
     * 根据exception获取bosh/tcp绑定的errorInfo
     * 
     * @param e exception
     * @return 获取错误信息
     */
    static ErrorInfo getBindErrorInfo(Exception e) {
        Throwable e1 = Objects.requireNonNull(e);

        if (e instanceof WrappedException) {
            WrappedException e2 = (WrappedException) e;
            if (e2.getOriginalException() != null) {
                e1 = e2.getOriginalException();
            }
        }

        ErrorInfo errorInfo = new ErrorInfo();
        String classMethod = e1.getClass().getSimpleName();
        int errorNum = 0;
        String errorMessage2 = null; // 结构由类名+错误原因组成
        String errorMessage = e1.getMessage();
        if (e1.getCause() != null) {
            errorMessage = e1.getCause().getMessage();
        }

        errorNum = ExceptionMapper.getErrorCode(e1);

        errorMessage2 = classMethod + ":" + errorMessage;

        // Bind uses fixed numbers, not offsets. 109, 110, 105 and 199 map to TCP codes and 499
        // maps to BOSH. Anything else, including 0, maps to BIND_XMPP_ERR.
        switch (errorNum) {
            case 109:
                errorInfo.errorCode = ErrorCode.BIND_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.errorCode = ErrorCode.BIND_TCP_BROKEN_PIPE;
                break;
            case 105:
                errorInfo.errorCode = ErrorCode.BIND_TCP_READ_TIMEOUT;
                break;
            case 199:
                errorInfo.errorCode = ErrorCode.BIND_TCP_ERR;
                break;
            case 499:
                errorInfo.errorCode = ErrorCode.BIND_BOSH_ERR;
                // The prefix test checks the cause's message when there is a cause. A match
                // narrows the BOSH error to the item-not-found code, which carries no message.
                if (errorMessage.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.errorCode = ErrorCode.BIND_BOSH_ITEM_NOT_FOUND;
                }
                break;
            default:
                errorInfo.errorCode = ErrorCode.BIND_XMPP_ERR;
                break;
        }
        if (errorInfo.errorCode == ErrorCode.BIND_TCP_ERR
                || errorInfo.errorCode == ErrorCode.BIND_XMPP_ERR
                || errorInfo.errorCode == ErrorCode.BIND_BOSH_ERR) {
            // 只有这几类错误附带错误信息
            errorInfo.errorMessage = errorMessage2;
        }
        return errorInfo;
    }

    /**
     * 根据exception获取bosh交换数据的errorInfo
     * 
     * @param e exception
     * @return 获取错误信息
     */
    static ErrorInfo getChannelErrorInfo(Exception e) {
        Throwable e1 = Objects.requireNonNull(e);

        if (e instanceof WrappedException) {
            WrappedException e2 = (WrappedException) e;
            if (e2.getOriginalException() != null) {
                e1 = e2.getOriginalException();
            }
        }

        ErrorInfo errorInfo = new ErrorInfo();

        String classMethod = e1.getClass().getSimpleName();
        int errorNum = 0;
        String errorMessage2 = null; // 结构由类名+错误原因组成
        // Unlike the other mappers, this one always uses the exception's own message and ignores
        // any cause.
        String errorMessage = e1.getMessage();

        errorNum = ExceptionMapper.getErrorCode(e1);

        errorMessage2 = classMethod + ":" + errorMessage;

        // Same number table as the bind mapper, with the results mapped to CHANNEL codes.
        switch (errorNum) {
            case 109:
                errorInfo.errorCode = ErrorCode.CHANNEL_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.errorCode = ErrorCode.CHANNEL_TCP_BROKEN_PIPE;
                break;
            case 105:
                errorInfo.errorCode = ErrorCode.CHANNEL_TCP_READTIMEOUT;
                break;
            case 199:
                errorInfo.errorCode = ErrorCode.CHANNEL_TCP_ERR;
                break;
            case 499:
                errorInfo.errorCode = ErrorCode.CHANNEL_BOSH_EXCEPTION;
                if (errorMessage.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.errorCode = ErrorCode.CHANNEL_BOSH_ITEMNOTFIND;
                }
                break;
            default:
                errorInfo.errorCode = ErrorCode.CHANNEL_XMPPEXCEPTION;
        }
        // As in the other mappers, only the generic TCP, XMPP and BOSH codes get the
        // "class:message" text.
        if (errorInfo.errorCode == ErrorCode.CHANNEL_TCP_ERR
                || errorInfo.errorCode == ErrorCode.CHANNEL_XMPPEXCEPTION
                || errorInfo.errorCode == ErrorCode.CHANNEL_BOSH_EXCEPTION) {
            errorInfo.errorMessage = errorMessage2;
        }
        return errorInfo;

    }

    /**
     * Result holder. errorMessage stays null unless errorCode is one of the generic codes for its
     * stage.
     */
    @ModuleAnnotation("xiaomi")
    static class ErrorInfo {
        ErrorCode errorCode;
        String errorMessage;
    }
}
