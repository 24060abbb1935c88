/*
 * Defines a Binder callback for opening a Bluetooth printer: one call asks the other side for an
 * open type, the other reports a result code. Stub takes incoming transactions and routes them by
 * code to getOpenType and onReuslt on the local object. Proxy writes the same codes and interface
 * token into Parcels, so a call made in another process reaches that Stub. asInterface returns the
 * local object when the binder is in the same process, and a Proxy otherwise.
 */
package com.skt.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

public interface IBTPrinterOpenCallback extends IInterface {
	
	/**
	 * Stub and Proxy must use the same code values; any other code falls through to
	 * super.onTransact.
	 */
	static final int MYSHOP_BT_OPEN_CALLBACK		= 104;
	static final int MYSHOP_BT_OPEN_TYPE			= 105;
	
	static final int CLOSED = 0;
	static final int OPENED = 2;
	
	static final int ALREADY_CLOSED = 8888;	
	static final int ALREADY_OPENED = 9999;	
	static final int TIMEOUT = 7777;	
	
	int getOpenType() throws RemoteException, IOException;
	void onReuslt(int nResultCode) throws RemoteException;
	
	public abstract static class Stub extends Binder implements IBTPrinterOpenCallback {
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback";
		
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IBTPrinterOpenCallback asInterface(IBinder obj) {
			if(obj==null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface returns non-null only for a same-process binder that was
			// attached with this DESCRIPTOR, so no Parcel is used in that case.
			if(iin!=null&&iin instanceof IBTPrinterOpenCallback) {
				return (IBTPrinterOpenCallback)iin;
			}
			
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String desc = DESCRIPTOR;
			switch(code) {
			case MYSHOP_BT_OPEN_CALLBACK:
				// enforceInterface checks the token that the Proxy wrote with writeInterfaceToken,
				// so it must be read before the int argument.
				data.enforceInterface(desc);
				int nOpenType = data.readInt();
				this.onReuslt(nOpenType);
				return true;
			case MYSHOP_BT_OPEN_TYPE:
				// CLOSED is replaced by the value from getOpenType; on IOException the reply holds
				// only the exception class name and no int.
				int nResult = CLOSED;
				data.enforceInterface(desc);
				try {
					nResult = this.getOpenType();
				} catch (IOException e) {
					reply.writeString(IOException.class.getName());
					return true;
				}
				reply.writeInt(nResult);
				reply.writeNoException();
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString(desc);
				return true;
			}			
			
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IBTPrinterOpenCallback {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
	
			public void onReuslt(int nOpenType) throws RemoteException {
				Parcel objData = Parcel.obtain();
				try {
					objData.writeInterfaceToken(DESCRIPTOR);
					objData.writeInt(nOpenType);
					// FLAG_ONEWAY with a null reply makes the call return without waiting, so the
					// caller gets no result and no remote exception back.
					mRemote.transact(Stub.MYSHOP_BT_OPEN_CALLBACK, objData, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					objData.recycle();
				}
			}
			
			@Override
			public int getOpenType() throws RemoteException, IOException {
				int nRsult = 0;
				Parcel objData = Parcel.obtain();
				Parcel objReply = Parcel.obtain();
				try {
					objData.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.MYSHOP_BT_OPEN_TYPE, objData, objReply, 0);
					// The Stub answers an IOException with its class name in place of the int.
					IMyShopDevice.Stub.Proxy.readIOException(objReply);
					nRsult = objReply.readInt();
				} finally {
					objReply.recycle();
					objData.recycle();
				}
				return nRsult;
			}
			
		}
	}
}
