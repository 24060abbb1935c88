/*
 * Binder callback that delivers a sign-pad result across processes: a status, a width, a height
 * and an image path string, all sent in one one-way transaction. asInterface hands back the local
 * implementor when one is registered in this process and otherwise wraps the binder in Proxy.
 * Proxy.onReuslt writes the token and the four values. Stub.onTransact checks the token and reads
 * the values in the same order before calling onReuslt.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISignPadCallback extends IInterface
{
	public static final int MYSHOP_SIGN_CALLBACK = 101;
	

	public abstract class Stub extends Binder implements ISignPadCallback
	{
		/**
		 * Proxy writes this token and Stub checks it, so a remote implementation must use this
		 * exact string or enforceInterface rejects the call.
		 */
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.ISingPadCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ISignPadCallback interface,
		 * generating a proxy if needed.
		 */
		public static ISignPadCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISignPadCallback)
			{
				return (ISignPadCallback) iin;
			}
			return new ISignPadCallback.Stub.Proxy(obj);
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
				case MYSHOP_SIGN_CALLBACK:
				{
					data.enforceInterface(DESCRIPTOR);

					// Reads must follow the write order in Proxy.onReuslt (three ints, then the
					// string); any mismatch misreads every later field.
					int status = data.readInt();
					int width = data.readInt();
					int height = data.readInt();
					String imagePath = data.readString();

					onReuslt(status, width, height, imagePath);

					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISignPadCallback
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
			public void onReuslt(int status, int width, int height, String path) throws RemoteException
			{
				Parcel objData = Parcel.obtain();

				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);

					objData.writeInt(status);
					objData.writeInt(width);
					objData.writeInt(height);
					objData.writeString(path);

					// One-way call with no reply parcel, so the caller does not wait for the
					// receiver.
					mRemote.transact(MYSHOP_SIGN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
		}
	}

	void onReuslt(int status, int width, int height, String imagePath) throws RemoteException;

}
