/*
 * Binder callback with two one-way transactions that deliver printer results to another process:
 * one carries a single int, the other an int status plus an ICResponseData parcelable. asInterface
 * returns the local implementor when present and otherwise a Proxy. Each overloaded onReuslt in
 * Proxy picks its own transaction code, and Stub.onTransact dispatches by that code to the
 * matching overload. Neither call returns a reply, so senders do not learn whether the listener
 * ran.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fendatix.printer.interfaces.datas.ICResponseData;

public interface IUsbPrinterOpenCallback extends IInterface
{
	// 프린터 연결 과정 코드들
	public static final int MYSHOP_USB_OPEN_CALLBACK = 102;
	/**
	 * Java rejects duplicate case labels, so this must differ from MYSHOP_USB_OPEN_CALLBACK for
	 * onTransact to route to the two-argument overload.
	 */
	public static final int MYSHOP_USB_OPEN_CALLBACK2 = 103;

	public static final int CLOSED = 0;
	public static final int OPENED = 2;

	public static final int ALREADY_OPENED = 9999;
	public static final int ALREADY_CLOSED = 8888;
	public static final int TIMEOUT = 7777;
	
	// 프린터 JOB 종료 코드들
	public static final int JOB_END_FAIL	= 6667;
	public static final int JOB_END_SUCCESS = 6666;

	public abstract class Stub extends Binder implements IUsbPrinterOpenCallback
	{
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IUsbPrinterOpenCallback interface,
		 * generating a proxy if needed.
		 */
		public static IUsbPrinterOpenCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IUsbPrinterOpenCallback)
			{
				return (IUsbPrinterOpenCallback) iin;
			}
			return new IUsbPrinterOpenCallback.Stub.Proxy(obj);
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
				case MYSHOP_USB_OPEN_CALLBACK:
				{
					data.enforceInterface(DESCRIPTOR);

					int msg = data.readInt();

					onReuslt(msg);

					return true;
				}
				case MYSHOP_USB_OPEN_CALLBACK2:
				{
					data.enforceInterface(DESCRIPTOR);
					
					int status = data.readInt();
					// Passing ICResponseData's class loader lets the object be rebuilt from the
					// library that defines it; readParcelable returns null when the sender wrote
					// null.
					ICResponseData responseData = data.readParcelable(ICResponseData.class.getClassLoader());
					
					onReuslt(status, responseData);
					
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUsbPrinterOpenCallback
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

					mRemote.transact(MYSHOP_USB_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
			
			@Override
			public void onReuslt(int status, ICResponseData responsedata) throws RemoteException
			{
				Parcel objData = Parcel.obtain();
				
				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);
					
					objData.writeInt(status);
					// Written after the status to match the read order in onTransact; flags 0 is
					// the plain write mode.
					objData.writeParcelable(responsedata, 0);
					
					// A one-way send with no reply parcel, so the status and response data are
					// handed off without waiting for the listener.
					mRemote.transact(MYSHOP_USB_OPEN_CALLBACK2, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
		}
	}

	void onReuslt(int msg) throws RemoteException;
	
	void onReuslt(int status, ICResponseData responsedata) throws RemoteException;

}
