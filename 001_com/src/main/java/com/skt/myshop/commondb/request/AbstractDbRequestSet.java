package com.skt.myshop.commondb.request;

import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.TimeLog;
import com.skt.myshop.assist.Trace;

/**
 * <pre>
 * 설   명: AbstractDbRequest 객체를 상속받아서 처리되는 클래스.
 *         - 로컬 DB 에서 정보를 등록/삭제/업데이트 할경우 사용함.
 *         - 비동기 요청은 CommonDBManager.requestDBData() 를 통해 DB 쓰레드에서 진행하며,
 *           클라이언트에서는 생성만 담당한다.
 */
public abstract class AbstractDbRequestSet extends AbstractDbRequest {

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequestSet 객체 생성자 함수.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : Context docx : Context 객체
     *                   int nReqId : 요청 ID. 고유해야 한다
     *                   handler : 비동기식 처리
     * 5. 출력파라미터 : N/A
     * 6. 호출할 대상 : ContentResolver
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @param docx : Context 객체
     * @param nReqId : 요청 ID. 고유해야 한다
     * @param handler : 비동기식 처리
     */
    public AbstractDbRequestSet(Context docx, int nReqId, Handler handler) {
        super(docx, nReqId, handler);
    }

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequestSet 를 상속받은 객체에서 입력을 받은 데이터들을 ContentResolver 의 ContentProvider 를 이용하여
     *          update 하는 기능을 수행한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : ContentResolver 의 결과값을 그데로 return
     *                  (INSERT 동작은 bulkInsert 함수에 의해서 영향을 받은 row 갯수, UPDATE 와 DELETE 동작은 update 와 delete 함수에 의해서 영향을 받은 row 갯수)
     * 6. 호출할 대상 : ContentResolver
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return (INSERT 동작은 bulkInsert 함수에 의해서 영향을 받은 row 갯수, UPDATE 와 DELETE 동작은 update 와 delete 함수에 의해서 영향을 받은 row 갯수)
     */
    protected abstract int _execute();

    /**
     * <pre>
     * 1. 목적 : Local DB 에 등록/삭제/업데이트 쿼리를 요청하는 기능을 수행한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : ContentResolver 의 결과값을 그데로 return
     *                  (INSERT 동작은 bulkInsert 함수에 의해서 영향을 받은 row 갯수, UPDATE 와 DELETE 동작은 update 와 delete 함수에 의해서 영향을 받은 row 갯수)
     * 6. 호출할 대상 :
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return
     */
    public int execute() {
        // Synchronous path on the caller's thread; no message is posted and exceptions from
        // _execute go to the caller.
        TimeLog.startTimeLog(getClass().getSimpleName());

        Trace.DebugDB("execute, (" + getClass().getSimpleName() + ")");

        int ret = _execute();

        Trace.DebugDB("execute(end), (" + getClass().getSimpleName() + ")");

        TimeLog.endTimeLog("API", getClass().getSimpleName());
        return ret;
    }

    @Override
    public void executeEx() {
        // Runs on the db thread via executeAsync; if _execute throws, endTimeLog and the reply
        // below are skipped and a failure reply is sent instead.
        TimeLog.startTimeLog(getClass().getSimpleName());
        Trace.DebugDB("executeEx, start(" + getClass().getSimpleName() + ")");
        int nResult = _execute();
        Trace.DebugDB("executeEx, end : " + nResult);
        TimeLog.endTimeLog("API", getClass().getSimpleName());
        // The row count is boxed into msg.obj; 0 here is a success meaning nothing was written,
        // since failures arrive with arg1 -1.
        sendHandleMsg(nResult);
    }
}
