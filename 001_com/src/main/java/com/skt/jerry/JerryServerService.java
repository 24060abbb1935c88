/*
 * An Android service that runs a daemon MainThread and, when gateway connection is requested, a
 * lookup server thread that answers UDP discovery. onStart and onStartCommand both pass their
 * intent to handleCommand. Under the instance lock, handleCommand builds a new main thread only
 * when none is running, runs the servlets named in the intent before starting it, and creates the
 * lookup server only once. onDestroy stops both under the same lock, and LocalBinder gives
 * in-process clients the service object.
 */
package com.skt.jerry;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.skt.jerry.utils.ClientLogger;
import com.skt.jerry.utils.LogUtil;
import com.skt.jerryservlet.JerryApplicationInfo;
import com.skt.jerryservlet.JerryHttpServlet;
import com.skt.jerryservlet.JerryInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class JerryServerService extends Service {
    private static final String SERVICE_STOPPED = "0";
    private static final String SERVICE_RUNNING = "1";
    public static final String EXTRA_POS_UID = "POS_UID";
    public static final String EXTRA_BACKOFFICE_URL = "BACKOFFICE_URL";
    public static final String EXTRA_INIT_SERVLET_LIST = "INIT_SERVLET_LIST";
    public static final String EXTRA_CONNECT_GATEWAY = "CONNECT_GATEWAY";

    /**
     * Replaced when handleCommand finds it missing or no longer running; cleared by onDestroy.
     */
    private MainThread mainThread = null;

    private IPLookup.Server mIpLookupServer = null;
    private Thread mIpLookupServerThread = null;

    /* 바인더 인탤스 */
    private final IBinder mBinder = new LocalBinder();
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }
    
    @Override
    public void onCreate() {
    	
    	ClientLogger.infoLog( JerryServerService.class, "jerry service created." );

        super.onCreate();
    }
    
    public void handleCommand(Intent intent) {
    	
        ClientLogger.infoLog( JerryServerService.class, "Starting service." ) ;
        
    	if (intent != null) {
    		synchronized (this) {
    			// Read from the intent only when a new main thread is made. An intent that arrives
    			// while the thread runs keeps the default true, which allows the lookup server to
    			// start.
    			boolean connectGateway = true;
	    		if ( mainThread == null || mainThread.isRunning() == false) {
	    			
	                final JerryInfo jInfo = new JerryInfo(Prop.JERRY_VERSION);
	                final JerryApplicationInfo jAppInfo = new JerryApplicationInfo(jInfo, getApplicationContext());
	                
	                // A missing POS_UID gives -1 and a missing URL gives null; both reach
	                // MainThread unchanged.
	                long posUid = intent.getLongExtra(EXTRA_POS_UID, -1);
	                final String backofficeUrl = intent.getStringExtra(EXTRA_BACKOFFICE_URL);
	                connectGateway = intent.getBooleanExtra(EXTRA_CONNECT_GATEWAY, true);
	                
	                ClientLogger.infoLog( JerryServerService.class, "pos_uid: " + posUid + ", backofficeUrl: " + backofficeUrl + ", connectGateway: " + connectGateway) ;
	                
	                mainThread = new MainThread(jAppInfo, posUid, backofficeUrl, connectGateway);

	                // Initial servlets run on the calling thread after the thread object is built
	                // but before it starts.
	                initServlet(intent, jAppInfo);

	                mainThread.setDaemon(true);
	                mainThread.start();

	    		}
	    		
	    		// Created at most once until onDestroy clears it. A later intent that turns
	    		// gateway connection off does not stop an existing server.
	    		if ( (mIpLookupServer == null) && ( connectGateway == true) )
	    		{
	    		    // The subclass answers with a fixed name and with this service's own address
	    		    // list instead of the Wi-Fi-based list.
	    		    mIpLookupServer = new IPLookup.Server(getApplicationContext())
                    {

                        @Override
                        public String getMyName()
                        {
                            return "JerryJerryGoGo!";
                        }

                        @Override
                        public ArrayList<String> getMyAddresses()
                        {
                            return JerryServerService.this.getIpAddresses();
                        }
                        
                    };
                    
                    // doService blocks until cancelled, so it gets its own thread. Its exceptions,
                    // such as the port already being bound, are only logged.
                    mIpLookupServerThread = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                mIpLookupServer.doService();
                            }
                            catch (Exception e)
                            {
                                LogUtil.printError(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    };
                    
                    mIpLookupServerThread.start();
	    		}
    		}
    	}    	
        
    }
    
    /**
     * Gathers every non-loopback address that passes the IPv4 text check, across all interfaces.
     * An exception returns whatever was collected up to that point.
     */
    private ArrayList<String> getIpAddresses() {
        ArrayList<String> result = new ArrayList<String>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        if (InetAddressUtils.isIPv4Address(sAddr)) {
                            result.add(sAddr);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Order is ignored: the lists match when both are null, or when they have the same size and
     * each entry of addr1 is in addr2. Duplicates are not paired one to one, so [a, a] against [a,
     * b] returns true.
     */
    private boolean isSameAddresses( ArrayList<String> addr1, ArrayList<String> addr2 ) {
    	boolean result = true;
    	
    	if ( (addr1 == null) && (addr2 == null)) {
    		result = true;
    	}
    	else if ( (addr1 == null) || (addr2 == null)) {
    		result = false;
    	}
    	else {
    		if ( addr1.size() != addr2.size()) {
    			result = false;
    		}
    		else {
    			for(final String addr1Src : addr1) {
    				if ( addr2.contains(addr1Src) == false) {
    					result = false;
    					break;
    				}
    			}
    		}
    	}
    	
    	return result;
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        ClientLogger.infoLog( JerryServerService.class, "jerry service onStartCommand" ) ;
        handleCommand( intent );

        // After the process is killed, the service is not recreated until another start request
        // arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onStart( Intent intent, int startId )
    {
        ClientLogger.infoLog( JerryServerService.class, "jerry service onStart" ) ;
        handleCommand( intent );
    }
    
    @Override
    public void onDestroy() {
    	
        ClientLogger.infoLog( JerryServerService.class, "jerry service onDestroy" ) ;
        // This is the lock handleCommand holds, so a start and a destroy cannot interleave their
        // checks of the two fields.
        synchronized (this) {
            if ( mainThread != null) {
                mainThread.stopThread();
                mainThread = null;
            }

            if (mIpLookupServer != null)
            {
                // cancel wakes the selector so doService returns and closes its channel. The
                // thread reference is dropped without waiting for it to finish.
                mIpLookupServer.cancel();
                mIpLookupServer = null;
                mIpLookupServerThread = null;
            }
        }
        
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    /**
     * getService is package-private, so only classes in this package can reach the service through
     * the binder.
     */
    public class LocalBinder extends Binder {
        JerryServerService getService() {
            return JerryServerService.this;
        }
    }

    /**
     * Each name in INIT_SERVLET_LIST loads the class initServlet under the given package root from
     * that servlet's dex, then runs it once with null request and response. Null results, objects
     * that are not servlets and any exception are skipped, so one failure does not stop the rest.
     */
    private void initServlet(Intent intent, JerryApplicationInfo jAppInfo) {
        if (intent != null && intent.getExtras() != null) {
            final ArrayList<String> initialServletList = intent.getExtras().getStringArrayList(EXTRA_INIT_SERVLET_LIST);
            if (initialServletList != null) {
                for (final String initialServletName : initialServletList) {
                    Object obj = CachedClassLoader.getInstance().createInstance(getApplicationContext(), initialServletName, "com.skt.jerry.servlet", "initServlet");
                    if (obj != null && obj instanceof JerryHttpServlet) {
                        try {
                            JerryHttpServlet servlet = (JerryHttpServlet) obj;
                            servlet.service(jAppInfo, null, null);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }
}
