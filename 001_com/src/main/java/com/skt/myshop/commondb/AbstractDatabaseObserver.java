/*
 * Collapses bursts of content-change notifications for a set of watched URIs into one call of the
 * subclass's onDbChanged. Each URI gets its own ContentObserver on the shared handler. Every
 * change cancels the pending notifier and posts it again 100 ms later, so only the last change in
 * a quick run triggers the callback. The observers are kept in a list so that finalizeResources
 * can unregister all of them; call it before the object is dropped.
 */
package com.skt.myshop.commondb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

abstract public class AbstractDatabaseObserver {

    private Handler m_objHandler = null;
    /**
     * Every observer registered by addWatchingTable, kept until removeAllWatchingTables
     * unregisters it.
     */
    private ArrayList<ContentObserver> m_arrDbObservers = null;
    /**
     * One runnable shared by all observers; removeCallbacks can cancel a pending post only because
     * the same instance is posted each time.
     */
    private Runnable m_objDbChangerNotifier = null;
    
    public AbstractDatabaseObserver(Handler objHandler) {
        m_objHandler = objHandler;
        
        m_arrDbObservers = new ArrayList<ContentObserver>();
        m_objDbChangerNotifier = new Runnable() {
            @Override
            public void run() {
                onDbChanged();
            }
        };
    }
    
    abstract public void onDbChanged();
    
    public void addWatchingTable(Context context, Uri uri) {
        ContentObserver dbObserver = new ContentObserver(m_objHandler) {
            @Override
            public void onChange(boolean selfChange) {
                Trace.Debug("++ AbstractPage.onDBChanged("+selfChange+")");
                // Debounce: with changes at 0 ms and 50 ms, the first post is cancelled and
                // onDbChanged runs once, at about 150 ms.
                m_objHandler.removeCallbacks(m_objDbChangerNotifier);
                m_objHandler.postDelayed(m_objDbChangerNotifier, 100);
            }
        };
        
        ContentResolver cr = context.getContentResolver();
        // With false, only changes reported for this exact URI are delivered, not those for
        // descendant URIs.
        cr.registerContentObserver(uri, false, dbObserver);
        m_arrDbObservers.add(dbObserver);
    }
    
    public void addWatchingTable(Context context, ArrayList<Uri> arrUri) {
        for(int i=0; i<arrUri.size(); i++)
            addWatchingTable(context, arrUri.get(i));
    }
    
    public void finalizeResources(Context context) {
        removeAllWatchingTables(context);
    }
    
    private void removeAllWatchingTables(Context context) {
        ContentResolver cr = context.getContentResolver();
        while(!m_arrDbObservers.isEmpty())
            cr.unregisterContentObserver(m_arrDbObservers.remove(0));
    }

}
