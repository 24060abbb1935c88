package com.skt.myshop.golfzon.provider;

import android.net.Uri;

/**
 * 커맨드 관련 인터페이스 
 */
public interface GzCommand
{
	String COMMAND_NAME = "golfzon_command";//커맨드 이름
	
	/**
	 * GetterCommand
	 */
    String GETTER_COMMAND_NAME = "DB_GETTER";
    // Uri 경로
    Uri GETTER_URI = Uri.withAppendedPath( GzConst.GZ_CONTENT_URI, GETTER_COMMAND_NAME );
    
    /**
     * SetterCommand
     */
    String SETTER_COMMAND_NAME = "DB_SETTER";
    // Uri 경로
    Uri SETTER_URI = Uri.withAppendedPath( GzConst.GZ_CONTENT_URI, SETTER_COMMAND_NAME );
}
