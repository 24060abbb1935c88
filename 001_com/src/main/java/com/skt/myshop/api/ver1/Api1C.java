package com.skt.myshop.api.ver1;

/**
 * class Api1C
 * ver1 API 관련 클래스
 */
public class Api1C
{
}
