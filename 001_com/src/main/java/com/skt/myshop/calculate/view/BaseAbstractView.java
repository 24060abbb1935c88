/*
 * Serves as the base for views that run inside a page, passing their database requests and loading
 * indicator calls to the host page by checking which page type it is. Replies come back through a
 * Handler, which turns each message into an onResponseDatabase call that subclasses override.
 */
package com.skt.myshop.calculate.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.skt.myshop.calculate.page.CalculateAgreeDetailDialog;
import com.skt.myshop.calculate.page.CalculatePage;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.page.ClosingPage;

public abstract class BaseAbstractView
{
    protected AbstractPage m_objPage = null;
    protected DBResponseHandler m_DBResponseHandler = null;

    public BaseAbstractView(AbstractPage context)
    {
        m_objPage = context;
    }

    /**
     * Created on first call and reused afterwards; a Handler built with no Looper argument binds
     * to the calling thread's Looper, so the first call must come from a thread that has one.
     */
    public DBResponseHandler getHandler()
    {
        if (m_DBResponseHandler == null)
            m_DBResponseHandler = new DBResponseHandler();

        return m_DBResponseHandler;
    }

    /**
     * Database Thread로 Database Process 요구함.
     */
    public void requestDB(AbstractDbRequest req)
    {
        // Each check stands alone, so a page of none of these types drops the request without
        // notice.
        if (m_objPage != null && m_objPage instanceof CalculatePage)
            ((CalculatePage) m_objPage).requestCalculatorDB(req);
        
        if (m_objPage != null && m_objPage instanceof ClosingPage)
            ((ClosingPage) m_objPage).requestDB(req);
        
        if (m_objPage != null && m_objPage instanceof CalculateAgreeDetailDialog)
            ((CalculateAgreeDetailDialog) m_objPage).requestCalculatorDB(req);
    }
    
    /**
     * Only CalculatePage and ClosingPage hosts show a loading indicator;
     * CalculateAgreeDetailDialog is not handled here.
     */
    protected void showLoading()
    {
        if (m_objPage != null && m_objPage instanceof CalculatePage)
            ((CalculatePage) m_objPage).showLoading();
        
        if(m_objPage != null && m_objPage instanceof ClosingPage)
            ((ClosingPage)m_objPage).showLoading();
    }
    
    protected void hideLoading()
    {
        if (m_objPage != null && m_objPage instanceof CalculatePage)
            ((CalculatePage) m_objPage).hideLoading();
        
        if(m_objPage != null && m_objPage instanceof ClosingPage)
            ((ClosingPage)m_objPage).hideLoading();
    }
    
    /**
     * Both parameters are ignored; the host page opens its own keypad dialog.
     */
    protected void showKeypadDialog(int reqID, String strResult)
    {
        if (m_objPage != null && m_objPage instanceof CalculatePage)
            ((CalculatePage) m_objPage).showKeyPadInputDialog();
        
        if(m_objPage != null && m_objPage instanceof ClosingPage)
            ((ClosingPage)m_objPage).showKeyPadInputDialog();
    }

    /**
     * Does nothing by default, so a subclass that does not override it discards every reply.
     */
    protected void onResponseDatabase(int reqID, Object obj)
    {}

    @SuppressLint("HandlerLeak")
    public class DBResponseHandler extends Handler
    {
        DBResponseHandler()
        {}

        @Override
        public void handleMessage(Message msg)
        {
            // An arg1 of -1 drops the message; any other value passes msg.what as the request id
            // and msg.obj as the result.
            switch (msg.arg1)
            {
                case -1:
                    break;

                default:
                    onResponseDatabase(msg.what, msg.obj);
                    break;
            }

        };
    }
}
