/*
 * Uploads one local log file as a multipart request through the shared DataManager and, on
 * request, deletes the file once the request finishes. The file is checked before sending: a
 * missing file throws IOException and nothing is sent.
 */
package com.skt.myshop.util;

import android.content.Context;

import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DataManagerHelper {
	/**
	 * 	[AddClientTraceLog] 단말 로그 파일 추가 요청하는 공통 다중 에러 로그 API.
	 * @param context
	 * @param srcPath
	 * @param srcFileName
	 * @param deleteAfterFinish - 전송이 완료 되었을 때 원본 소스를 삭제할건지 여부
	 * @param listener
	 */
	public static void sendMultiErrorLog(final Context context , final String srcPath 
			, final String srcFileName , boolean deleteAfterFinish , final IDataTransferListener listener ) throws IOException  {
		
		
		File srcFile = new File( srcPath + File.separator + srcFileName );
		
		if ( null == srcFile || !srcFile.exists() ) {
			throw new IOException(srcPath+"/"+srcFileName + " is null or not exists.");
		}
		
		final File finalSrcFile = srcFile;
		
		ArrayList<ProtBaseMultipart.Part> arrParts = new ArrayList<>();
		// The file travels as a single part named 'file'.
		arrParts.add(new ProtBaseMultipart.Part( "file" , srcFile ));

		if ( deleteAfterFinish ) {
			// The wrapper forwards each of the three callbacks to the caller's listener when it is
			// non-null and then deletes the file. The file is therefore removed on success, server
			// error and fatal error alike, and the boolean result of delete is ignored.
			DataManager.getInstance().postMultiErrorLogAddClientTraceLog( arrParts, new IDataTransferListener() {
				
				@Override
				public void onResponseData(int nDataID, Data objResponseData) {
					if ( listener != null )
						listener.onResponseData(nDataID, objResponseData);
					
					finalSrcFile.delete();
				}
				
				@Override
				public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
					if ( listener != null )
						listener.onResponseError(nDataID, nError, strErrorMsg, objData);
					
					finalSrcFile.delete();
				}
				
				@Override
				public void onFatalError(int nError, String strErrorMsg) {
					if ( listener != null )
						listener.onFatalError(nError, strErrorMsg);
					
					finalSrcFile.delete();
				}
			} );
		
		} else {
			// Without deletion, the caller's listener is passed through unchanged.
			DataManager.getInstance().postMultiErrorLogAddClientTraceLog( arrParts, listener);
		}
	}
	
}
