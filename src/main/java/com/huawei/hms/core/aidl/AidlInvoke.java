/*
 * Defines the service-side Binder interface that receives a MessageParcel request, either as a
 * blocking call or one-way with an AidlCallback for the answer. asInterface returns a local
 * implementation when queryLocalInterface finds one; otherwise it returns a private proxy. The
 * proxy writes the interface token, a presence flag and the request, plus the callback binder for
 * the callback variant. Stub.onTransact reads these back in exactly that order before dispatching.
 * invoke waits for a reply parcel and checks it with readException. invokeWithCallback returns at
 * once and leaves the answer to the callback.
 */
package com.huawei.hms.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AIDL 服务端接口
 */
@ModuleAnnotation("base")
public interface AidlInvoke extends IInterface {

    /**
     * 公共AIDL调用
     *
     * @param request 调用请求
     * @throws RemoteException 远程调用异常时抛出的异常
     */
    public void invoke(MessageParcel request) throws RemoteException;

    /**
     * 异步返回值
     *
     * @param request 调用请求
     * @param callback 返回值
     * @throws RemoteException 远程异常
     */
    public void invokeWithCallback(MessageParcel request, AidlCallback callback) throws RemoteException;

    @ModuleAnnotation("base")
    abstract class Stub extends Binder implements AidlInvoke {

        /**
         * Codes 1 and 2 select the method in onTransact, and the proxy must send the same values.
         */
        static final int TRANSACTION_invoke = 1;

        static final int TRANSACTION_invokeWithCallback = 2;

        /**
         * 返回类的对象接口
         *
         * @param objBinder 基类接口
         *
         * @return AIDL 接口
         */
        public static AidlInvoke asInterface(IBinder objBinder) {
            if (null == objBinder) {
                return null;
            }

            // The descriptor string is repeated literally here, in onTransact and in the proxy, so
            // a change must be made in every place at once.
            IInterface anInterface = objBinder.queryLocalInterface("com.huawei.hms.core.aidl.IAIDLInvoke");
            if (anInterface != null && anInterface instanceof AidlInvoke) {
                return (AidlInvoke) anInterface;
            }
            return new Proxy2(objBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel1, Parcel parcel2, int i1) throws RemoteException {
            switch (i) {
                case INTERFACE_TRANSACTION:
                    parcel2.writeString("com.huawei.hms.core.aidl.IAIDLInvoke");
                    return true;
                case TRANSACTION_invoke:
                    MessageParcel request = null;
                    // This throws if the proxy's leading interface token does not match the
                    // descriptor.
                    parcel1.enforceInterface("com.huawei.hms.core.aidl.IAIDLInvoke");
                    // A flag of 0 means the caller passed a null request; otherwise the request's
                    // fields follow.
                    if (parcel1.readInt() != 0) {
                        request = MessageParcel.CREATOR.createFromParcel(parcel1);
                    }
                    invoke(request);
                    // After invoke returns, this writes the success header that the proxy's
                    // readException expects to find first in the reply.
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_invokeWithCallback:
                    MessageParcel request1 = null;
                    parcel1.enforceInterface("com.huawei.hms.core.aidl.IAIDLInvoke");
                    if (parcel1.readInt() != 0) {
                        request1 = MessageParcel.CREATOR.createFromParcel(parcel1);
                    }
                    // The callback binder is read after the request, matching the proxy's write
                    // order. A null binder gives a null callback.
                    invokeWithCallback(request1, AidlCallback.Stub.asInterface(parcel1.readStrongBinder()));
                    // No reply is written, because this code arrives one-way.
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(i, parcel1, parcel2, i1);
        }

        /**
         * 返回默认的当前实体
         *
         * @return AIDL 接口
         */
        public static AidlInvoke getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * 服务端代理类
         */
        @ModuleAnnotation("base")
        private static class Proxy2 implements AidlInvoke {

            private IBinder remote;

            public static AidlInvoke defaultImpl;

            Proxy2(IBinder obj) {
                remote = obj;
            }

            @Override
            public void invoke(MessageParcel request) throws RemoteException {
                Parcel data = Parcel.obtain();
                // A reply parcel is needed because invoke is a blocking call whose outcome is read
                // back.
                Parcel replay = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.core.aidl.IAIDLInvoke");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes transact block until the service's onTransact has finished.
                    boolean result = remote.transact(TRANSACTION_invoke, data, replay, 0);
                    // If the service did not handle the code, the default implementation is used.
                    // Otherwise readException throws any exception the service recorded in the
                    // reply.
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().invoke(request);
                    } else {
                        replay.readException();
                    }
                } finally {
                    // Both parcels go back to the pool whatever happens in the try block.
                    replay.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void invokeWithCallback(MessageParcel request, AidlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.core.aidl.IAIDLInvoke");
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With no callback, a null binder is written, and the stub then passes a null
                    // callback to the service.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // FLAG_ONEWAY makes transact return without waiting for the service, so no
                    // reply parcel is supplied.
                    boolean result = remote.transact(TRANSACTION_invokeWithCallback, data, null, FLAG_ONEWAY);
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().invokeWithCallback(request, callback);
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }

}
