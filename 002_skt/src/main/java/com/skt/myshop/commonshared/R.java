package com.skt.myshop.commonshared;

/**
 * R() : class generated
 * */
public final class R {
	/**
	 * style() : static class for style resource ids
	 * */
    public static final class style {
        /**  
         * AppBaseTheme : Base application theme.
         */
        public static final int AppBaseTheme=0x7f040000;
        
        /**
         * AppTheme : Application theme.
         */
        public static final int AppTheme=0x7f040001;
    }
    
	/**
	 * string() : static class for string resource ids
	 * */    
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
