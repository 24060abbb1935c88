package com.skt.myshop.api.utils;

/**
 * StringUtils<br/>
 * 스트링 관련 처리 utils 함수들
 */
public class StringUtils
{
    /**
     * 문자열이 비어 있는지 판단한다 (null 도 포함)
     * @param target 판단할 문자열
     * @return 문자열이 null 또는 빈 문자열이라면 true, 데이터가 있다면 false
     */
    public static final boolean isEmpty(String target)
    {
        // A whitespace-only string counts as non-empty.
        return (target == null || target.isEmpty());
    }
}
