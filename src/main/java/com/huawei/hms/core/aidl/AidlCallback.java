/*
 * Defines a one-method Binder callback that delivers a MessageParcel, with a Stub for the
 * receiving side and a private proxy for the sending side. asInterface returns the local object
 * when the binder lives in this process; otherwise it wraps the binder in the proxy. The proxy
 * writes the interface token, a presence flag and the parcel, then sends them one-way.
 * Stub.onTransact reads the same layout in the same order and passes the result to call. A static
 * default implementation receives the call when the remote side reports the transaction as
 * unhandled.
 */
package com.huawei.hms.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AIDL客户端回调接口
 */
@ModuleAnnotation("base")
public interface AidlCallback extends IInterface {

    /**
     * 异步回调使用
     *
     * @param reply 异步回调响应消息
     * @throws RemoteException 异步回调异常时抛出的异常
     */
    public void call(MessageParcel reply) throws RemoteException;

    @ModuleAnnotation("base")
    abstract class Stub extends Binder implements AidlCallback {

        /**
         * 接口描述符
         */
        private static final String DESCRIPTOR = "com.huawei.hms.core.aidl.IAIDLCallback";

        /**
         * The proxy's transact and the stub's switch must both use this same code.
         */
        static final int TRANSACTION_call = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object, so callers in the same process call it directly without parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 返回类的对象接口
         *
         * @param objBinder 基类接口
         *
         * @return AIDL 接口
         */
        public static AidlCallback asInterface(IBinder objBinder) {
            if (null == objBinder) {
                return null;
            }

            // This is non-null only for a local object attached under DESCRIPTOR; any other binder
            // gets the proxy.
            IInterface anInterface = objBinder.queryLocalInterface(DESCRIPTOR);
            if (anInterface != null && anInterface instanceof AidlCallback) {
                return (AidlCallback) anInterface;
            }
            return new Proxy2(objBinder);
        }

        /**
         * 返回默认的当前实体
         *
         * @return AIDL 接口
         */
        public static AidlCallback getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * 设置默认的当前实体
         *
         * @param impl AIDL 接口
         *
         * @return 是否保存成功
         */
        public static boolean setDefaultImpl(AidlCallback impl) {
            // Only the first non-null implementation is stored. Later calls return false and leave
            // it unchanged, and a null argument always returns false.
            if (Proxy2.defaultImpl == null && impl != null) {
                Proxy2.defaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel1, Parcel parcel2, int i1) throws RemoteException {
            switch (i) {
                case INTERFACE_TRANSACTION:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_call:
                    // This rejects a parcel whose leading token differs from the DESCRIPTOR
                    // written by the proxy's writeInterfaceToken.
                    parcel1.enforceInterface(DESCRIPTOR);
                    MessageParcel messageParcel = null;
                    // The flag mirrors the proxy: 0 means the sender passed null, so call receives
                    // null; otherwise the MessageParcel follows.
                    if (parcel1.readInt() != 0) {
                        messageParcel = MessageParcel.CREATOR.createFromParcel(parcel1);
                    }
                    call(messageParcel);
                    // Nothing is written to the reply, because the proxy sends this code one-way
                    // with no reply parcel.
                    return true;
                default:
                    return super.onTransact(i, parcel1, parcel2, i1);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 客户端回调
         */
        @ModuleAnnotation("base")
        private static class Proxy2 implements AidlCallback {

            /**
             * The binder that calls are forwarded to; asBinder hands it back instead of the proxy
             * itself.
             */
            private IBinder remote;

            public static AidlCallback defaultImpl;

            Proxy2(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void call(MessageParcel reply) throws RemoteException {

                // 1、获取Parcel
                Parcel data = Parcel.obtain();
                try {
                    // 2、写token
                    data.writeInterfaceToken(DESCRIPTOR);
                    // 3、写数据
                    if (reply != null) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // 4、向Binder发送请求，当返回false时，使用默认实现
                    boolean result = remote.transact(TRANSACTION_call, data, null, FLAG_ONEWAY);
                    // A false result means the target did not handle the code. In that case the
                    // default implementation, if one is set, receives the same reply object
                    // locally.
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().call(reply);
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even if writeToParcel or
                    // transact throws.
                    data.recycle();
                }
            }
        }
    }
}
