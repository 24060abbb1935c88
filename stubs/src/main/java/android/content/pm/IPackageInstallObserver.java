/*
 * Compile stand-in for the hidden framework interface android.content.pm.IPackageInstallObserver,
 * which the public SDK 35 android-all jar does not carry. Only what BackgroundInstaller uses:
 * packageInstalled(String, int) and an abstract local Stub. Nothing calls it here: the reflective
 * PackageManager.installPackage(Uri, IPackageInstallObserver, int, String) lookup fails on this
 * host, BackgroundInstaller reports error 128 and UpgradeManager falls back to AndroidInstaller.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {

	public void packageInstalled(String packageName, int returnCode) throws RemoteException;

	public static abstract class Stub extends Binder implements IPackageInstallObserver {

		private static final String DESCRIPTOR = "android.content.pm.IPackageInstallObserver";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
