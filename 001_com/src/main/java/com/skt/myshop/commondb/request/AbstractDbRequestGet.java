package com.skt.myshop.commondb.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.TimeLog;
import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

/**
 * <pre>
 * 설   명: 로컬 DB 에서 데이터를 조회할때 사용되는 AbstractDbRequest 의 구현 class 로 CommonDBManager.requestDBData() 기능을 이용하여 쿼리를 동작할 수 있다.
 *         클라이언트에서는 이 객체를 생성한 후, execute() 하면 된다.
 */
public abstract class AbstractDbRequestGet<T> extends AbstractDbRequest{

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequestGet Class 생성자.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : Context docx : Context 객체
     * 				    int nReqId : request 확인용 아이디. 고유의 간을 가져야 한다. req 명명 규칙에 의해 사용
     *                  handler : 비동기식 사용
     * 5. 출력파라미터 : N/A
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @param docx : Context 객체
     * @param nReqId : request 확인용 아이디. 고유의 간을 가져야 한다. req 명명 규칙에 의해 사용
     * @param handler : 비동기식 사용
     */
    public AbstractDbRequestGet(Context docx, int nReqId, Handler handler) {
        super(docx, nReqId, handler);
    }

    /**
     * Static, so a subclass's version hides this one instead of overriding it; callers must name
     * the concrete class. Null here means no URIs.
     */
    public static ArrayList<Uri> getWatchingContentUri(){
        return null;
    }

    /**
     * <pre>
     * 1. 목적 : DB 정보를 조회하는 기능을 수행한다.
     *          AbstractDbRequestGet 을 상속받은 클래스에서는 데이터를 쿼리하는 기능을 수행하는 함수를 정의한 후,
     *          생성자 파라미터로 넘어온 Context 의 ContentResolver 의 query() 함수를 호출한 결과를 return 하는 기능을 수행한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : query() 함수에 의해 조회된 ContentResolver 의 결과값을 그대로 return
     * 6. 호출할 대상 : ContentResolver
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return
     */
    protected abstract T _execute();

    /**
     * DB 관리자에게 요청한다.
     *
     * @return
     */
    public T execute() {
        // Runs on the caller's thread, returns the result directly and sends no message;
        // exceptions from _execute reach the caller.
        TimeLog.startTimeLog(getClass().getSimpleName());

        Trace.DebugDB("execute, (" + getClass().getSimpleName() + ")");

        T ret = _execute();

        Trace.DebugDB("execute(end), (" + getClass().getSimpleName() + ")");

        TimeLog.endTimeLog("API", getClass().getSimpleName());

        return ret;
    }

    @Override
    protected void executeEx() {
        TimeLog.startTimeLog(getClass().getSimpleName());

        Trace.DebugDB("executeEx, start(" + getClass().getSimpleName() + ")");
        // If _execute throws, endTimeLog and the reply are skipped and executeAsync sends a
        // failure reply instead.
        T retObj = _execute();
        Trace.DebugDB("executeEx, end : " + retObj);
        TimeLog.endTimeLog("API", getClass().getSimpleName());
        // The result becomes msg.obj; a null result is sent as a null payload.
        sendHandleMsg(retObj);
    }
}
