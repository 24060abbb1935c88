/*
 * Defines a cross-process listener for install start, error and completion, plus a query for a
 * registered package name, in the shape of a hand-written AIDL interface. Stub.asInterface turns
 * an IBinder into either the local Stub or a Proxy. The Proxy writes arguments into a Parcel and
 * transacts, and Stub.onTransact reads them back in the same order and calls the implementation.
 * Both sides share the descriptor and the four transaction codes, which must stay in step.
 */
package com.skt.myshop.dlservice.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 설치 상태(시작, 오류, 완료)를 알려받는 리스너. (IMRUpgrade 와 같은 AIDL 형태)
 */
public interface IInstallStateListener extends IInterface{

	public void onInsallStart(int installerType, String strAppName, String uri, String pkgName, String path) throws RemoteException;
	public void onInsallError(int installerType, int errCode, String strAppName, String uri) throws RemoteException;
	public void onInsallComplete(int installerType, String strAppName, String uri, String pkgName, String path) throws RemoteException;
	public String getRegisteredPackage() throws RemoteException;

	public static abstract class Stub extends Binder implements IInstallStateListener{
		private static final String DESCRIPTOR = "com.skt.myshop.dlservice.interfaces.IInstallStateListener";

		/**
		 * The four codes run consecutively from FIRST_CALL_TRANSACTION; renumbering one on only
		 * the stub side or only the proxy side sends a call to the wrong method.
		 */
		static final int TRANSACTION_onInsallStart = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onInsallError = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onInsallComplete = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getRegisteredPackage = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub(){
			// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
			// find it when caller and implementation share a process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IInstallStateListener asInterface(IBinder obj){
			if(obj == null){
				return null;
			}
			// In the same process the Stub itself comes back, so calls go straight to the
			// implementation with no parceling; any other binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if((iin != null) && (iin instanceof IInstallStateListener)){
				return (IInstallStateListener) iin;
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
			case TRANSACTION_onInsallStart:{
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the reads take the int, app name,
				// uri, package name and path in exactly the order the proxy wrote them.
				onInsallStart(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onInsallError:{
				data.enforceInterface(DESCRIPTOR);
				onInsallError(data.readInt(), data.readInt(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onInsallComplete:{
				data.enforceInterface(DESCRIPTOR);
				onInsallComplete(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getRegisteredPackage:{
				data.enforceInterface(DESCRIPTOR);
				String strPackage = getRegisteredPackage();
				// The no-exception marker goes in before the string because the proxy calls
				// readException before readString; swapping them misaligns the reply.
				reply.writeNoException();
				reply.writeString(strPackage);
				return true;
			}
			}
			// Codes not handled above fall through to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IInstallStateListener{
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
			public void onInsallStart(int installerType, String strAppName, String uri, String pkgName, String path) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(installerType);
					data.writeString(strAppName);
					data.writeString(uri);
					data.writeString(pkgName);
					data.writeString(path);
					// Flag 0 makes this a blocking call that waits for the reply parcel;
					// readException then rethrows any exception the remote implementation
					// reported.
					mRemote.transact(Stub.TRANSACTION_onInsallStart, data, reply, 0);
					reply.readException();
				}finally{
					// Both parcels come from a pool and go back in finally, even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onInsallError(int installerType, int errCode, String strAppName, String uri) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(installerType);
					data.writeInt(errCode);
					data.writeString(strAppName);
					data.writeString(uri);
					mRemote.transact(Stub.TRANSACTION_onInsallError, data, reply, 0);
					reply.readException();
				}finally{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onInsallComplete(int installerType, String strAppName, String uri, String pkgName, String path) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(installerType);
					data.writeString(strAppName);
					data.writeString(uri);
					data.writeString(pkgName);
					data.writeString(path);
					mRemote.transact(Stub.TRANSACTION_onInsallComplete, data, reply, 0);
					reply.readException();
				}finally{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getRegisteredPackage() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String strPackage;
				try{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getRegisteredPackage, data, reply, 0);
					reply.readException();
					// If transact or readException throws, this line is skipped and the exception
					// propagates, so the return below runs only after a successful read.
					strPackage = reply.readString();
				}finally{
					reply.recycle();
					data.recycle();
				}
				return strPackage;
			}
		}
	}
}
