/*
 * An unchecked exception that carries an integer error code set at construction. It can also carry
 * an optional parameter object attached afterwards through setParam.
 */
package com.skt.myshop.commondb;

public class DbException extends RuntimeException {
    
    private static final long serialVersionUID = -6011468356629422445L;

    private int m_nErrorCode;
    /**
     * Stays null until setParam is called.
     */
    private Object m_objParam;
    
    public DbException(String msg, int errorCode) {
        super(msg);
        m_nErrorCode = errorCode;
    }
    
    // 넘어온 ErrorCode를 반환하는 함수
    public int getErrorCode() {
        return m_nErrorCode;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //
    // Requested 파라미터 명세
    //
    ///////////////////////////////////////////////////////////////////////////
    public void setParam(Object obj) {
        m_objParam = obj;
    }
    
    public Object getParam() {
        return m_objParam;
    }
}
