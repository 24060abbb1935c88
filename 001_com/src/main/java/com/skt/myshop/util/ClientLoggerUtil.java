package com.skt.myshop.util;

import com.skt.myshop.assist.util.ClientLogger;

/**
 * Always writes at info level; there is no level choice.
 */
public class ClientLoggerUtil {
    
	/**
	 * 파일로그 출력
	 * @param className
	 * @param strMessage
	 */
	public static void printFileLog(Class<?> className , String strMessage) {
		ClientLogger.infoLog(className, strMessage);
	}
}
