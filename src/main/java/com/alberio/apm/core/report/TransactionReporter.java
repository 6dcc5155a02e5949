/*
 * Is the single exit for APM records: TransactionData is first flattened with toRecord, plain maps
 * go straight to send, and either way the map reaches the registered WSAPMKit's reportLog.
 */
package com.alberio.apm.core.report;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * Hands APM records to the MUF upload queue through the registered WSAPMKit.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class TransactionReporter {

    private static final TransactionReporter instance = new TransactionReporter();

    private TransactionReporter() {
    }

    public static TransactionReporter getInstance() {
        return instance;
    }

    public void report(TransactionData data) {
        // A null transaction is ignored without a log entry.
        if (data != null) {
            send(data.toRecord());
        }
    }

    /**
     * Without a registered WSAPMKit there is no upload path and the record is dropped.
     */
    public void send(HashMap<String, Object> record) {
        WSAPMKit kit = WSAPMKit.getKit();
        if (kit == null) {
            // Only the record's type is logged, to tell which kind of record was lost.
            ApmLog.w("[WSAPM]", "WSAPMKit not registered, " + record.get("type") + " record dropped");
            return;
        }
        kit.reportLog(record);
    }
}
