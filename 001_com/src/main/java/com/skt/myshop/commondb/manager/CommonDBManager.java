package com.skt.myshop.commondb.manager;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DBActionItem;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.request.AbstractDbRequest;

import java.util.concurrent.CountDownLatch;

/**
 * <pre>
 * 설   명: CommonDB 를 제어하기 위해 관리하는 class.
 */

public  class CommonDBManager extends Thread {

    static private CommonDBManager m_settopMgr = null;
    private volatile Handler m_handler = null;
    private final CountDownLatch m_handlerReady = new CountDownLatch(1);

    /**
     * <pre>
     * 1. 목적 : CommonDBManager 자신의 class 객체를 return 함.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : CommonDBManager 객체
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return
     */
    public static CommonDBManager getInstance() {
        Trace.Debug(">> CommonDBManager.getInstance()");
        // The first call creates and starts the db thread; later calls return the same instance,
        // until exit() ends that thread.
        if(m_settopMgr == null) {
            m_settopMgr = new CommonDBManager();
            m_settopMgr.start();
        }
        Trace.Debug("-- CommonDBManager.getInstance() return");
        return m_settopMgr;
    }


    /**
     * <pre>
     * 1. 목적 : 쓰레드를 종료한다.
     * 2. 주기 : N/A
     * 3. 참고 : 쓰레드가 종료되면 로컬DB와 통신할수 없다.
     *          즉 로컬DB를 접근하려면 다시 class 객체를 다시 생성해야 한다.
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : N/A
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return
     */
    public void exit() {
        Trace.Debug(">> CommonDBManager.exit()");
        if(m_handler != null){
            // Quitting the looper drops messages still queued and lets run() return, so the db
            // thread ends; the next getInstance() creates and starts a new one.
            m_handler.getLooper().quit();
        }
        if(m_settopMgr == this) {
            m_settopMgr = null;
        }
        Trace.Debug("-- CommonDBManager.exit() return");
    }

    /**
     * 1. 목적 : DB 요청을 처리할 handler 객체를 return 한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : handler instance
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * @return
     */
    public Handler getHandler() {
        Trace.Debug(">> CommonDBManager.getHandler()");
        // Waits until run() on the db thread has created the handler.
        try {
            m_handlerReady.await();
        } catch (InterruptedException e) {}
        return m_handler;
    }

    /**
     * <pre>
     * 1. 목적 : 로컬 DB 에서 특정 데이셋 정보를 요청하는 메소드
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : 로컬 DB 에서 요청할 실제 데이터를 담은 AbstractDbRequest 객체
     * 5. 출력파라미터 : 요청이 DB 쓰레드의 handler 에 전달된 경우 true, handler 가 없는 경우 false
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @param request
     * @return
     */
    public boolean requestDBData(AbstractDbRequest request) {
        String strID = request.getClass().getSimpleName() + request.getRequestId();
        Trace.Debug("++ CommonDBManager.requestDBData(" + strID + ")");

        try {
            // Every request first waits 10 ms on the caller's thread; an interrupt is ignored and
            // the request still goes ahead.
            Thread.sleep(10);
        } catch (Exception e){}

        Trace.Debug(">> CommonDBManager.requestDBData() start!!");
        boolean isOK = false;
        DBActionItem dbActionItem = new DBActionItem(request);
        // 핸들러를 정보를 얻는다
        Handler handler = getHandler();
        // True means the item was queued, not executed; the request runs later on the db thread
        // and reports through its own handler.
        if(handler != null){
            // 핸들러에게 서비스 요청한다
            Message msg = handler.obtainMessage(0, dbActionItem);
            handler.sendMessage(msg);
            Trace.Debug("-- CommonDBManager.requestDBData(true)");
            // 정상적으로 처리
            isOK = true;
        }

        return isOK;
    }

    @Override
    public void run() {
        Trace.Debug(">> CommonDBManager.run()");
        Thread.currentThread().setName("db");
        Looper.prepare();
        Trace.Debug("++ CommonDBManager.run() Looper.prepare()");

        // The no-argument Handler binds to the current thread's looper, so it must be created on
        // this thread after Looper.prepare().
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Trace.Debug(">> CommonDBManager.handleMessage() START");
                // executeAsync already catches every Exception, so these catches see only what
                // escapes it. A DbException thrown here leaves handleMessage and Looper.loop() and
                // ends this thread.
                try {
                    if(msg.obj != null &&  msg.obj instanceof DBActionItem){
                        ((DBActionItem)msg.obj).getRequest().executeAsync();
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    throw new DbException( "unknown error !!! ", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
                } catch(Exception e){
                    e.printStackTrace();
                }
                Trace.Debug("CommonDBManager.handleMessage() END");
            }
        };
        m_handlerReady.countDown();
        Trace.Debug("++ CommonDBManager.run() Looper.loop()");
        // Blocks here handling messages until exit() quits the looper.
        Looper.loop();
        Trace.Debug("-- CommonDBManager.run() return");
    }
}
