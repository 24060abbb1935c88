/*
 * Defines a one-method Binder callback carrying a USB printer open result. The Stub receives the
 * int through onTransact and the Proxy sends it one-way, both keyed by code 102 and the same
 * descriptor.
 */
package com.skt.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the USB printer open result, the print-only client's copy of the app's
 * IUsbPrinterOpenCallback. Descriptor and code 102 are the app's, so the app's device service reaches this
 * callback through its own proxy. Only onReuslt(int) is served here.
 */
public interface IUsbPrinterOpenCallback extends IInterface {
	
	/**
	 * A fixed number, not counted from FIRST_CALL_TRANSACTION, so any sender must transact with
	 * exactly this code for the call to reach onReuslt.
	 */
	static final int MYSHOP_USB_OPEN_CALLBACK = 102;
	
	void onReuslt(int nResult) throws RemoteException;
	
	public abstract static class Stub extends Binder implements IUsbPrinterOpenCallback {
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback";
		
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IUsbPrinterOpenCallback asInterface(IBinder obj) {
			if(obj==null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin!=null&&iin instanceof IUsbPrinterOpenCallback) {
				return (IUsbPrinterOpenCallback)iin;
			}
			
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code) {
			case MYSHOP_USB_OPEN_CALLBACK:
				// Checks that the parcel's token matches DESCRIPTOR before reading; the int read
				// next is the one the proxy wrote after that token. Nothing goes into reply, since
				// the sender does not wait for one.
				data.enforceInterface(DESCRIPTOR);
				this.onReuslt(data.readInt());
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IUsbPrinterOpenCallback {
			private IBinder mRemote;
			
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
	
			public void onReuslt(int nResult) throws RemoteException {
				Parcel objData = Parcel.obtain();
				try {
					objData.writeInterfaceToken(DESCRIPTOR);
					objData.writeInt(nResult);
					// One-way: transact returns without waiting, so the caller learns nothing
					// about whether the receiver handled the result.
					mRemote.transact(MYSHOP_USB_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				} finally {
					objData.recycle();
				}
			}
		}
	}
}
