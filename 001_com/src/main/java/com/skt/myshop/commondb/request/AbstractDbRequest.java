package com.skt.myshop.commondb.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * <pre>
 * 설   명: 로컬 DB 에서 정보를 요청할 조회등의 작업에 사용되는 추상 클래스로써,
 *          AbstractDbRequestGet (데이터를 조회할때 사용) 또는 AbstractDbRequestSet(데이터를 설정할때 사용) 에서 상속받는 형태로 사용한다.
 */
public abstract class AbstractDbRequest {
    private Context m_objContext = null;
    private int m_nReqId = 0;
    private Handler m_objHandler = null;

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequest 생성자. 클라이언트에서 직접 생성하는 것 보다는 AbstractDbRequestGet 또는 AbstractDbRequestSet 을 상속받아서 사용한다
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : Context docx : Context 객체
     *                  int nReqId : 요청 ID. 고유해야 한다.
     * 5. 출력파라미터 : N/A
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     * @param docx
     * @param nReqId
     */
    public AbstractDbRequest(Context docx, int nReqId, Handler handler) {
        m_objContext = docx;
        m_nReqId = nReqId;
        // The handler may be null; then neither a result nor an error message is sent.
        m_objHandler = handler;
    }

    public int getRequestId(){
        return m_nReqId;
    }

    protected Context getContext() {
        return m_objContext;
    }

    /**
     * Runs on the db thread. Every reply has what set to the request id; arg1 is 0 on success and
     * -1 on failure, with arg2 holding the error code.
     */
    public void executeAsync(){
        try {
            executeEx();
        } catch (DbException dbe) {
            dbe.printStackTrace();

            // 크리티컬 로그 별도의 파일에 쌓는다.
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            dbe.printStackTrace(printWriter);
            String stacktrace = result.toString();
            CrashErrorReporter.getInstance().assertLog(stacktrace);
            // arg2 is the DbException's own code, e.g. 102 for a closed store.
            sendHandleMsg(m_nReqId, -1, dbe.getErrorCode(), dbe.getParam());
        } catch (Exception e) {
            e.printStackTrace();
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            String stacktrace = result.toString();
            CrashErrorReporter.getInstance().assertLog(stacktrace);
            // Any other exception is reported with code 999 and no payload.
            sendHandleMsg(m_nReqId, -1, 999, null);
        }
    }

    protected abstract void executeEx();

    protected void sendHandleMsg(int what, int arg1, int arg2, Object obj){
        if(m_objHandler != null){
            // 핸들러에게 서비스 응답 한다.
            Message msg = m_objHandler.obtainMessage(what, arg1, arg2, obj);
            m_objHandler.sendMessage(msg);
        }
    }

    protected void sendHandleMsg(int what, Object obj){
        sendHandleMsg(what, 0, 0, obj);
    }

    protected void sendHandleMsg(Object obj){
        sendHandleMsg(m_nReqId, obj);
    }
}
