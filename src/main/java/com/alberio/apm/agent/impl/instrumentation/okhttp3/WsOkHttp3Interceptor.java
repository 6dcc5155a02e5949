package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that records timing data into the WsTransactionState carried as the request tag.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkHttp3Interceptor implements Interceptor {
    OkHttpClient client;

    /**
     * package access constructor, only visible inside this package
     */
    WsOkHttp3Interceptor() {
    }

    /**
     * @param client
     */
    private void setClient(OkHttpClient client){
        this.client = client;
    }

    /**
     * Records start, last write and first read timestamps for collected requests
     * and attaches the transaction state to the client's dns wrapper.
     *
     * @param chain
     * @return
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        WsTransactionState transactionState = null;
        if (tag instanceof WsTransactionState) {
            transactionState = (WsTransactionState) tag;
            // Uncollected calls proceed with no timestamps and no dns attachment.
            if(!transactionState.isEnableCollect()){
                return chain.proceed(request);
            }
            transactionState.resetStartTimeStamp(System.currentTimeMillis());
            // Attaching the state to the client's dns wrapper lets a lookup during this call
            // record its time and host.
            if (client != null) {
                client.dns();
                //-------attach the transaction state to the dns wrapper for dns collection---------
                WsOkhttp3Dns.attachTransactionState(client, transactionState);
            }
        }
        Response response;
        try {
            if (transactionState != null) {
                // Last write is stamped just before proceeding and first read right after the rest
                // of the chain returns. On IOException no first-read stamp is set and the
                // exception is rethrown.
                transactionState.setLastWriteTimeStamp(System.currentTimeMillis());
            }

            response=chain.proceed(request);

            if (transactionState != null) {
                transactionState.setFistReadTimeStamp(System.currentTimeMillis());
            }
            return response;

        } catch (IOException e) {

            e.printStackTrace();
            throw e;
        }
    }

}
