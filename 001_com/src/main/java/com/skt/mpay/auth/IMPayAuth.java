package com.skt.mpay.auth;

/**
 * VAN 인증 등을 위한 인터페이스
 */
public interface IMPayAuth {
}
