/*
 * Binds UpgradeService and passes download and install events on to an IDownStatusChangeHandler
 * and an IAppInstallCompleteObserver that callers register. init must run first: bindService
 * connects asynchronously, and m_upgradeStub is set only in onServiceConnected. startUpgrader and
 * initUpgrader use that stub directly, so they require the connection to have completed. The
 * onDown* and onAppInstallComplete methods are entry points that forward events to the registered
 * handlers when one is set. exit clears both handlers, unbinds the service and drops the stub and
 * the receiver.
 */
package com.skt.myshop.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IDownStatusChangeHandler;
import com.skt.myshop.dlservice.UpgradeService;
import com.skt.myshop.dlservice.interfaces.IMRUpgrade;
import com.skt.myshop.dlservice.stub.UpgradeStub;
import com.skt.myshop.receiver.UpgradeReceiver;

/**
 * This class implements to manage upgrade service.
 *
 */
public class UpgradeManager {

    //====================================================================
    // member variables
    //====================================================================
    private static UpgradeManager m_instance = null;

    /**
     * Created by init and used by exit to unbind; exit does not reset it.
     */
    private ServiceConnection m_serviceConn = null;

    /**
     * Null until the service connects and again after exit; disconnection does not reset it.
     */
    private UpgradeStub m_upgradeStub = null;

    /**
     * Created once by init if absent and set to null by exit.
     */
    private UpgradeReceiver m_upgradeReceiver = null;

    private IDownStatusChangeHandler m_dlStatusChangeHandler = null;

    private IAppInstallCompleteObserver m_installCompleteObserver = null;

    /**
     * Lets a caller learn when an app install finishes; onAppInstallComplete forwards to it.
     */
    public interface IAppInstallCompleteObserver {
        void onAppInstallComplete(int nInstallerType, String strAppName, String strAppPkgName);
     }

    //====================================================================
    // static variables and methods
    //====================================================================
    // private Constructor for Singleton pattern
    private UpgradeManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UpgradeManager getInstance() {

        if (m_instance == null) {
            m_instance = new UpgradeManager();
        }

        return m_instance;
    }

    public void setDownStatusChangeHandler(IDownStatusChangeHandler handler) {

        m_dlStatusChangeHandler = handler;
    }

    public void setAppInstallCompleteObserver(IAppInstallCompleteObserver observer) {

        m_installCompleteObserver = observer;
    }

    //====================================================================
    // public methods
    //====================================================================
    public void init(Context context) {
        Trace.Debug("++ UpgradeManager.init()");

        //
        // set broadcast receiver to receive the download state change event from upgrade service
        //
        if (m_upgradeReceiver == null) {
            // The receiver is reused across init calls while it exists.
            m_upgradeReceiver = new UpgradeReceiver();
        }

        // Each init call creates a new connection object and binds again; exit unbinds only the
        // one stored last.
        m_serviceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder bind) {
                Trace.Debug("++ UpgradeManager.onServiceConnected()");
                // The cast holds when the service runs in this process, where asInterface returns
                // the local stub object itself.
                m_upgradeStub = (UpgradeStub)IMRUpgrade.Stub.asInterface(bind);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs; m_upgradeStub keeps its old reference.
                Trace.Debug("++ UpgradeManager.onServiceDisconnected()");
            }
        };

        Intent intent = new Intent(context, UpgradeService.class);
        // BIND_AUTO_CREATE starts the service if it is not running.
        context.bindService(intent, m_serviceConn, Context.BIND_AUTO_CREATE);

        return;
    }

    public void startUpgrader(String strPackageName, int nType, String strPath) {
        Trace.Debug("++ UpgradeManager.startUpgrader() nType=[%d], strPath=[%s]", nType, strPath);
        // Requires that onServiceConnected has already set the stub.
        m_upgradeStub.requestUpgradeApp(strPackageName, nType, strPath);
    }

    public void onDownProgress(Context context, int nAppType, String strPackageName, int nCurrentRate, int nCurrent, int nTotal) {
        Trace.Debug("++ UpgradeManager.onDownProgress()");
        Trace.Debug("++ nType = [%s], strPackageName = [%s]", nAppType, strPackageName);
        Trace.Debug("++ nCurrentRate = [%s], nCurrent = [%s], nTotal = [%s]",  nCurrentRate,  nCurrent,  nTotal);
        if (m_dlStatusChangeHandler != null) {
            Trace.Debug(">> instanceof IDownStatusChangeHandler");

            // The handler receives the total before the current count, the reverse of this
            // method's parameter order.
            m_dlStatusChangeHandler.onDownProgressChanged(strPackageName, nAppType, nCurrentRate, nTotal, nCurrent);
        } else {
            Trace.Debug(">> No IDownStatusChangeHandler instance");
        }
        Trace.Debug("-- UpgradeManager.onDownProgress() return");
    }

    /**
     * Only logs; the handler is checked but nothing is forwarded to it.
     */
    public void onDownComplete(Context context, int nAppType, String strName) {
        Trace.Debug("++ UpgradeManager.onDownComplete(" + nAppType + ")");

        if (m_dlStatusChangeHandler != null) {
            Trace.Debug(">> instanceof IDownStatusChangeHandler");
        } else {
            Trace.Debug(">> No IDownStatusChangeHandler instance");
        }

        Trace.Debug("-- UpgradeManager.onDownComplete(" + nAppType + ")");
    }

    public void onDownError(String strPackageName, int nErrorCode, String strErrorMessage) {
        Trace.Debug("++ UpgradeManager.onDownError(" + strPackageName + ")");
        if (m_dlStatusChangeHandler != null) {
            Trace.Debug(">> instanceof IDownStatusChangeHandler");

            m_dlStatusChangeHandler.onDownError(strPackageName, nErrorCode, strErrorMessage);
        } else {
            Trace.Debug(">> No IDownStatusChangeHandler instance");
        }
        Trace.Debug("-- UpgradeManager.onDownError() return");
    }

    public void onAppInstallComplete(int nInstallerType, String strAppName, String strAppPkgName) {
        Trace.Debug("++ UpgradeManager.onAppInstallComplete(" + strAppPkgName + ")");
        if (m_installCompleteObserver != null) {
            // Without an observer, the event is only logged and then dropped.
            m_installCompleteObserver.onAppInstallComplete(nInstallerType, strAppName, strAppPkgName);
        } else {
            Trace.Debug(">> IAppInstallCompleteObserver instance is NOT set");
        }
    }

    public void exit(Context context) {
        Trace.Debug("++ UpgradeManager.exit()");

        // Handlers are cleared first, so nothing is forwarded to them during or after teardown.
        m_dlStatusChangeHandler = null;
        m_installCompleteObserver = null;

        try {
            //
            // release UpgradeService
            //
            if (m_upgradeStub != null) {
                // Unbinding happens only when the service has connected and a connection exists.
                // Any exception from unbindService is swallowed, and the receiver is cleared in
                // either case.
                if (m_serviceConn != null) {
                    context.unbindService(m_serviceConn);
                    m_upgradeStub = null;
                }
            }
        } catch (Exception e) {
        } finally {
            m_upgradeReceiver = null;
        }

        Trace.Debug("++ UpgradeManager.exit()");
    }

    public void initUpgrader() {
        Trace.Debug("++ UpgradeManager.initUpgrader()");

        // Like startUpgrader, this requires the service connection to have set the stub.
        m_upgradeStub.initUpgrader();

        Trace.Debug("-- UpgradeManager.initUpgrader() return");
        return;
    }

}
