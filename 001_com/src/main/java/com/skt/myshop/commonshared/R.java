package com.skt.myshop.commonshared;

/**
 * @Class Name : R
 * @Project : Common Shared Utility
 */
public final class R
{
	/** 스타일 관련 ID */
    public static final class style 
    {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    
    /** 문자열 관련 ID */
    public static final class string 
    {
        public static final int app_name=0x7f060000;
    }
}
