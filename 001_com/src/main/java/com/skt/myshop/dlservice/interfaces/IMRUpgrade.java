/*
 * Binder interface for asking a remote service to upgrade an app from a URL and to initialise its
 * upgrader. A client gets an IMRUpgrade from asInterface. That returns the object itself when the
 * binder lives in the same process, and otherwise wraps the binder in Proxy. Proxy writes the
 * interface token and the arguments into a Parcel and calls transact. Stub.onTransact then checks
 * the token, reads the arguments in the same order, calls the implementation and writes the result
 * back.
 */
package com.skt.myshop.dlservice.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMRUpgrade extends IInterface{
	
	public boolean requestUpgradeApp(String strPackageName, int nAppType, String strUrl)throws RemoteException;
	public void initUpgrader() throws RemoteException;
	
	public static abstract class Stub extends Binder implements IMRUpgrade{
		private static final String DESCRIPTOR = "com.skt.myshop.dlservice.interfaces.IMRUpgrade";
		
		/**
		 * The transaction codes must match on both sides: requestUpgradeApp is the first user code
		 * and initUpgrader is the one after it.
		 */
		static final int TRANSACTION_requestUpgradeApp = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_initUpgrader = IBinder.FIRST_CALL_TRANSACTION + 1 ;
		
		
		public Stub(){
			// Registering the descriptor lets queryLocalInterface in asInterface find this object
			// within the same process, so those calls skip Parcel marshalling.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IMRUpgrade asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if((iin != null) && (iin instanceof IMRUpgrade)){
				return (IMRUpgrade) iin;
			}
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code){
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case TRANSACTION_requestUpgradeApp:{
				// The reading order of package name, app type and URL must mirror the Proxy's
				// writing order exactly.
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				int appType = data.readInt();
				String url = data.readString();
				boolean b = requestUpgradeApp(packageName, appType, url);
				reply.writeNoException();
				// The boolean travels as an int, 1 for true and 0 for false, and the Proxy turns
				// it back with 0 != readInt().
				reply.writeInt(b ? 1 : 0);
				return true;
			}
			case TRANSACTION_initUpgrader:{
				data.enforceInterface(DESCRIPTOR);
				initUpgrader();
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IMRUpgrade{
			private IBinder mRemote;
			
			Proxy(IBinder remote){
				mRemote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean requestUpgradeApp(String strPackageName, int nAppType,
					String strUrl) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean b;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(strPackageName);
					data.writeInt(nAppType);
					data.writeString(strUrl);
					mRemote.transact(Stub.TRANSACTION_requestUpgradeApp, data, reply, 0);
					// readException rethrows here any exception the remote side wrote in place of
					// writeNoException.
					reply.readException();
					b = 0 != reply.readInt();
				}finally{
					// Both parcels are recycled even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
				return b;
			}

			@Override
			public void initUpgrader() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_initUpgrader, data, reply, 0);
					reply.readException();
				}finally{
					reply.recycle();
					data.recycle();
				}
			}
			
		}
	}
}
