/*
 * Binder callback that passes one int message to a listener in another process through a single
 * one-way transaction. asInterface returns the local implementor when present and otherwise a
 * Proxy over the binder. Proxy writes the token and the int. Stub.onTransact verifies the token,
 * reads the int and calls onReuslt. The int passes through unchanged and unchecked.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITcpPrinterCallback extends IInterface
{
	/**
	 * IUsbPrinterOpenCallback uses the same number for MYSHOP_USB_OPEN_CALLBACK2, but because the
	 * two descriptors differ, enforceInterface rejects a parcel sent to the wrong one.
	 */
	public static final int MYSHOP_TCP_OPEN_CALLBACK = 103;

	public static final int CLOSED = 0;
	public static final int OPENED = 2;

	public static final int ALREADY_OPENED = 9999;
	public static final int ALREADY_CLOSED = 8888;
	public static final int TIMEOUT = 7777;

	public abstract class Stub extends Binder implements ITcpPrinterCallback
	{
		/**
		 * This string must match the one the remote side uses; it is not derived from the class
		 * name, so renaming the interface leaves it unchanged.
		 */
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.ITcpPrinterOpenCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ITcpPrinterCallback interface,
		 * generating a proxy if needed.
		 */
		public static ITcpPrinterCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ITcpPrinterCallback)
			{
				return (ITcpPrinterCallback) iin;
			}
			return new ITcpPrinterCallback.Stub.Proxy(obj);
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
				case MYSHOP_TCP_OPEN_CALLBACK:
				{
					data.enforceInterface(DESCRIPTOR);

					// The value is passed on as read, with no range check against the constants
					// above.
					int msg = data.readInt();

					onReuslt(msg);

					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ITcpPrinterCallback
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
			public void onReuslt(int msg) throws RemoteException
			{
				Parcel objData = Parcel.obtain();

				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);

					objData.writeInt(msg);

					// FLAG_ONEWAY with a null reply means transact returns at once, and any
					// failure in the receiver's onReuslt is never reported back here.
					mRemote.transact(MYSHOP_TCP_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
		}
	}

	void onReuslt(int msg) throws RemoteException;

}
