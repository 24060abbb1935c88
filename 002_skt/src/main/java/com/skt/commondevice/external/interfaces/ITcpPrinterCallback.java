/*
 * Pairs a Binder Stub that receives one result int with a Proxy that sends it, keyed by a fixed
 * transaction code and a descriptor string that both sides must share.
 */
package com.skt.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the TCP printer open result, the print-only client's copy of the app's
 * ITcpPrinterCallback. Descriptor and code 103 are the app's, so the app's device service reaches this
 * callback through its own proxy. Only onReuslt(int) is served here.
 */
public interface ITcpPrinterCallback extends IInterface {
	
	/**
	 * A fixed code rather than one counted from FIRST_CALL_TRANSACTION; the sender and this stub
	 * must use the same number.
	 */
	static final int MYSHOP_TCP_OPEN_CALLBACK = 103;
	
	void onReuslt(int nResult) throws RemoteException;
	
	public abstract static class Stub extends Binder implements ITcpPrinterCallback {
		private static final String DESCRIPTOR = "com.skt.myshop.commondevice.external.interfaces.ITcpPrinterOpenCallback";
		
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static ITcpPrinterCallback asInterface(IBinder obj) {
			if(obj==null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin!=null&&iin instanceof ITcpPrinterCallback) {
				return (ITcpPrinterCallback)iin;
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
			case MYSHOP_TCP_OPEN_CALLBACK:
				// enforceInterface rejects a parcel whose interface token differs from DESCRIPTOR,
				// so the sending proxy must write this exact string. No reply is written because
				// the call arrives one-way.
				data.enforceInterface(DESCRIPTOR);
				this.onReuslt(data.readInt());
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements ITcpPrinterCallback {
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
					// FLAG_ONEWAY with a null reply parcel returns at once without waiting for the
					// receiver, so a RemoteException thrown by onReuslt on the far side never
					// reaches this caller.
					mRemote.transact(MYSHOP_TCP_OPEN_CALLBACK, objData, null, IBinder.FLAG_ONEWAY);
				} finally {
					objData.recycle();
				}
			}
		}
	}
}
