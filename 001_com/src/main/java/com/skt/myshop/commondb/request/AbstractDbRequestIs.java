package com.skt.myshop.commondb.request;

import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.TimeLog;
import com.skt.myshop.assist.Trace;

/**
 * <pre>
 * 설   명: AbstractDbRequest 객체를 상속받아서 처리되는 클래스.
 *         - 로컬 DB 에서 정보를 조회할 경우 사용
 *          성공/실패 여부만 판단가능하여, not cursor 인 경우에만 사용
 *           ex) 입력 데이터의 존재여부
 *         - 비동기 요청은 CommonDBManager.requestDBData() 를 통해 DB 쓰레드에서 진행하며,
 *          클라이언트에서는 생성만 담당
 */
public abstract class AbstractDbRequestIs extends AbstractDbRequest {

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequestIs 객체 생성자 함수.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : Context docx : Context 객체
     *                   int nReqId : 요청 ID. 고유해야 한다
     *                   handler : 비동기식 사용
     * 5. 출력파라미터 : N/A
     * 6. 호출할 대상 : ContentResolver
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @param docx : Context 객체
     * @param nReqId : 요청 ID. 고유해야 한다
     * @param handler : 비동기식 사용
     */
    public AbstractDbRequestIs(Context docx, int nReqId, Handler handler) {
        super(docx, nReqId, handler);
    }

    /**
     * <pre>
     * 1. 목적 : AbstractDbRequestIs 를 상속받은 객체에서 입력된 데이터들을 이용하여 값 유무를 판단하는 기능을 수행한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : 조회된 ContentResolver 의 결과를 boolean 으로 리턴
     * 6. 호출할 대상 : ContentResolver
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return 조회 결과의 논리값
     */
    protected abstract boolean _execute();

    /**
     * <pre>
     * 1. 목적 : Local DB 에 쿼리를 요청하는 기능을 수행한다.
     * 2. 주기 : N/A
     * 3. 참고 : N/A
     * 4. 입력파라미터 : N/A
     * 5. 출력파라미터 : _execute() 의 결과 논리값
     * 6. 호출할 대상 : N/A
     * 7. 주요 응용 : N/A
     * 8. 예외 : N/A
     * </pre>
     *
     * @return
     */
    public boolean execute() {
        // Synchronous path: runs on the caller's thread, posts nothing to the handler and lets
        // exceptions from _execute propagate.
        TimeLog.startTimeLog(getClass().getSimpleName());

        Trace.DebugDB("execute, (" + getClass().getSimpleName() + ")");

        boolean ret = _execute();

        Trace.DebugDB("execute(end), (" + getClass().getSimpleName() + ")");

        TimeLog.endTimeLog("API", getClass().getSimpleName());
        return ret;
    }

    @Override
    public void executeEx() {
        TimeLog.startTimeLog(getClass().getSimpleName());
        Trace.DebugDB("executeEx, start(" + getClass().getSimpleName() + ")");
        boolean bResult = _execute();
        Trace.DebugDB("executeEx, end : " + bResult);
        TimeLog.endTimeLog("API", getClass().getSimpleName());
        // The boolean is boxed into msg.obj, with what set to the request id and arg1 and arg2
        // both 0.
        sendHandleMsg(bResult);
    }
}
