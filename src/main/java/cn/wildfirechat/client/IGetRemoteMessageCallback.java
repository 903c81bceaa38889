/*
 * Defines a Binder callback through which another process reports either a list of messages or an
 * integer error code. Stub is the receiving side: onTransact checks the interface token,
 * unmarshals the arguments and calls the abstract onSuccess or onFailure. Proxy is the calling
 * side: it writes the same token and arguments into a Parcel and sends them under the matching
 * transaction code. Both sides must therefore agree on DESCRIPTOR, on the codes and on argument
 * order.
 */
package cn.wildfirechat.client;

import cn.wildfirechat.message.Message;

public interface IGetRemoteMessageCallback extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IGetRemoteMessageCallback
    {
        /**
         * Every Proxy call writes this token and every Stub transaction checks it; a mismatch
         * makes enforceInterface reject the call.
         */
        private static final java.lang.String DESCRIPTOR = "cn.wildfirechat.client.IGetRemoteMessageCallback";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an cn.wildfirechat.client.IGetRemoteMessageCallback interface,
         * generating a proxy if needed.
         */
        public static IGetRemoteMessageCallback asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned directly and
            // calls skip marshalling; otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IGetRemoteMessageCallback))) {
                return ((IGetRemoteMessageCallback)iin);
            }
            return new Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                // Answers the framework's descriptor query before the method dispatch below.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code)
            {
                case TRANSACTION_onSuccess:
                {
                    data.enforceInterface(descriptor);
                    java.util.List<Message> _arg0;
                    // Rebuilds the message list with Message.CREATOR, matching writeTypedList on
                    // the Proxy side.
                    _arg0 = data.createTypedArrayList(Message.CREATOR);
                    this.onSuccess(_arg0);
                    // Marks the reply as successful so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onFailure:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onFailure(_arg0);
                    reply.writeNoException();
                    break;
                }
                default:
                {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }
        private static class Proxy implements IGetRemoteMessageCallback
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void onSuccess(java.util.List<Message> messageList) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(messageList);
                    // Flags 0 makes this a two-way call that blocks until the Stub side has run
                    // and replied.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows on this side any exception the Stub side wrote into the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels come from a pool and go back to it even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onFailure(int errorCode) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION; the remote side must use the
         * same value for each method.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
    public void onSuccess(java.util.List<Message> messageList) throws android.os.RemoteException;
    public void onFailure(int errorCode) throws android.os.RemoteException;
}
