package com.skt.myshop.commonui.component;

import android.content.Context;

import com.skt.myshop.assist.Trace;

/**
 * UI컴포넌트에서 발생되는 예외와 관련된 클래스다.
 * 
 */
public class ComponentException extends Exception
{
	private static final long serialVersionUID = 835753279265412644L;

	/**
	 * 컴포넌트의 예외 클래스를 생성한다.
	 * 
	 * @param context 어플리케이션의 컨텍스트
	 * @param nErrorCode 오류코드
	 * @param strMessage 오류메시지
	 */
	public ComponentException( final Context context, final int nErrorCode, final String strMessage )
	{
		// None of the arguments reach Exception, so getMessage() returns null; they only go to the
		// debug trace.
		Trace.Debug( "++ ComponentException("+nErrorCode+","+strMessage+")" );
		
		
		Trace.Debug( "-- ComponentException()" );
	}
}
