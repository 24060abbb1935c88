/*
 * Binder callback for printer open events with two transactions: a one-way notification carrying
 * an int printer id, and a blocking query that returns an int open type. asInterface returns the
 * local implementor within the same process and otherwise wraps the binder in Proxy. For the
 * query, Proxy sends only the token and waits. Stub.onTransact calls getOpenType and writes either
 * the int or, on IOException, the exception's class name. Proxy.getOpenType passes the reply to
 * IMyShopDevice.Stub.Proxy.readIOException before reading the int.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

public interface IBTPrinterOpenCallback extends IInterface
{
	/**
	 * Proxy and Stub must agree on both codes; 104 is sent one-way and 105 expects a reply.
	 */
	public static final int MYSHOP_BT_OPEN_CALLBACK = 104;
	public static final int MYSHOP_BT_OPEN_TYPE = 105;
	
	public static final int CLOSED = 0;
	public static final int OPENED = 2;
	
	public static final int ALREADY_OPENED = 9999;
	public static final int ALREADY_CLOSED = 8888;
	public static final int TIMEOUT = 7777;

	public abstract class Stub extends Binder implements IBTPrinterOpenCallback
	{
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IBTPrinterOpenCallback interface,
		 * generating a proxy if needed.
		 */
		public static IBTPrinterOpenCallback asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IBTPrinterOpenCallback)
			{
				return (IBTPrinterOpenCallback) iin;
			}
			return new IBTPrinterOpenCallback.Stub.Proxy(obj);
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
					// Proxy must write DESCRIPTOR first, because enforceInterface rejects any
					// parcel whose leading token differs.
					data.enforceInterface(DESCRIPTOR);

					int printUId = data.readInt();

					onReuslt(printUId);

					return true;
				}
				case MYSHOP_BT_OPEN_TYPE:
				{
					data.enforceInterface(DESCRIPTOR);
					try
					{
						// On success the int is written before the no-exception marker, while the
						// catch writes only the class name, so in that case the reply holds no
						// int.
						int nResult = getOpenType();
						reply.writeInt(nResult);
						reply.writeNoException();
					}
					catch (IOException e)
					{
						String strName = IOException.class.getName();
						reply.writeString(strName);
					}
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBTPrinterOpenCallback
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
			public void onReuslt(int printUId) throws RemoteException
			{
				Parcel objData = Parcel.obtain();

				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);
					objData.writeInt(printUId);
					mRemote.transact(MYSHOP_BT_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					objData.recycle();
				}
			}
			
			@Override
			public int getOpenType() throws RemoteException, IOException
			{
				Parcel objData = Parcel.obtain();
				Parcel objReply = Parcel.obtain();

				try
				{
					objData.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking call that fills objReply, unlike the one-way
					// onReuslt.
					mRemote.transact(MYSHOP_BT_OPEN_TYPE, objData, objReply, 0);
					// The stub answers an IOException with its class name in place of the int.
					IMyShopDevice.Stub.Proxy.readIOException(objReply);
					return objReply.readInt();
				}
				finally
				{
					// Both parcels go back to the pool even if transact or a read throws.
					objReply.recycle();
					objData.recycle();
				}
			}
		}
	}

	void onReuslt(int printUId) throws RemoteException;
	
	int getOpenType() throws  RemoteException, IOException;
}
