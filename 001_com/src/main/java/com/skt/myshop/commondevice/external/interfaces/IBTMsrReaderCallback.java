/*
 * Binder callback that carries one string message across processes in a single one-way
 * transaction. asInterface returns the local implementor when the binder lives in the same process
 * and otherwise wraps it in Proxy. Proxy.onReuslt writes the interface token and the string.
 * Stub.onTransact on the receiving side checks the token, reads the string and calls the
 * implementor's onReuslt. Since the call is one-way, the sender gets no reply and does not wait.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBTMsrReaderCallback extends IInterface
{
	/**
	 * Proxy sends and Stub matches this code, so both sides must use the same value or the call
	 * falls through to Binder's default handling.
	 */
	public static final int MYSHOP_BT_OPEN_CALLBACK = 106;

	public abstract class Stub extends Binder implements IBTMsrReaderCallback
	{
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.IBTMsrReaderCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IBTMsrReaderCallback interface,
		 * generating a proxy if needed.
		 */
		public static IBTMsrReaderCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IBTMsrReaderCallback)
			{
				return (IBTMsrReaderCallback) iin;
			}
			return new IBTMsrReaderCallback.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * @see android.os.Binder#onTransact(int, android.os.Parcel,
		 *      android.os.Parcel, int)
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case MYSHOP_BT_OPEN_CALLBACK:
				{
					// enforceInterface throws SecurityException when the parcel's leading token is
					// not DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);

					String msg = data.readString();

					onReuslt(msg);

					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBTMsrReaderCallback
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void onReuslt(String msg) throws RemoteException
			{
				Parcel objData = Parcel.obtain();

				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);

					objData.writeString(msg);

					// A null reply with FLAG_ONEWAY lets transact return without waiting for the
					// receiver.
					mRemote.transact(MYSHOP_BT_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
		}
	}

	void onReuslt(String msg) throws RemoteException;

}
