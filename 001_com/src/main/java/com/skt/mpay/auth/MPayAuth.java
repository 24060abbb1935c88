package com.skt.mpay.auth;

import android.content.Context;

/**
 * <pre>
 * 인증 클래스의 공통 기반 클래스
 * </pre>
 */
public abstract class MPayAuth implements IMPayAuth {
    /**
     * Keeps the caller's context for use by authentication subclasses.
     */
    protected Context mContext;

    public MPayAuth(Context context) {
        mContext = context;
    }

}
