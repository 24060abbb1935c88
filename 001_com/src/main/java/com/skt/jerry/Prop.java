/*
 * Fixed settings: the reported version string, thread pool bounds and queue size, a cache max-age
 * of 86400 seconds (one day), and two mode flags.
 */
package com.skt.jerry;

public class Prop 
{
	public static final String JERRY_VERSION = "1.1.0.5";
	
    public static final boolean THREAD_POOL_ENABLED = true;
    public static final int THREAD_POOL_SIZE_MIN = 2;
    public static final int THREAD_POOL_SIZE_MAX = 20;
    public static final int THREAD_POOL_QUEUE_SIZE = 100;
    
    public static final long CACHE_CONTROL_MAX_AGE = 24 * 60 * 60L;
    
    
    public static final boolean IS_EMBEDDED_MODE = true;
    public static final boolean IS_WAS_IN_ASSET = true;
}
