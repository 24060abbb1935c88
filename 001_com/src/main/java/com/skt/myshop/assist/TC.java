/*
 * Measures wall-clock time between construction and showTime and logs start and end lines through
 * Trace. Instances can be used directly or through a static registry: beginTraceTime adds one per
 * non-negative id to a shared list, and endTraceTime removes the matching one and prints its time.
 * showTime prints once per instance, and runs longer than 3 ms are also written to tc_log on
 * external storage.
 */
package com.skt.myshop.assist;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class TC {

	/**
	 * Guards showTime, so explicit calls and finalize together print at most once.
	 */
	private boolean m_isPrint = false;
	private int m_nId = 0;
	/**
	 * Start time in epoch milliseconds, taken from Date at construction.
	 */
	private long m_nTime = 0;
	private String m_strMessage = "";
	private String m_strTag = "";

	/**
	 * 시간 소비된 로그 태그
	 */
	private static String s_strStaticTag = "TIMECHECK";
	/**
	 * 시간 저장 ArrayList
	 */
	private static ArrayList<TC> s_vecTime = null;
	
	/**
	 * 생성자
	 * @param strTag
	 * @param strMessage
	 * @param nId
	 */
	public TC(String strTag, String strMessage, int nId) {		
		Trace.DebugTC("[" + strTag + "] START TIME CHECK : " + strMessage);
		m_strTag = strTag;
		m_strMessage = strMessage;
		m_isPrint = false;
		Date date = new Date();
		m_nTime = date.getTime();
		m_nId = nId;
	}

	/**
	 * 생성자
	 * @param strTag
	 * @param strMessage
	 */
	public TC(String strTag, String strMessage) {
		this(strTag, strMessage, 0);
	}

	/**
	 * 시간재기 시작
	 * @param nId
	 * @param strMessage
	 */
	public static synchronized void beginTraceTime(int nId, String strMessage) {
		// 파라미터가 음수이면 실패
		boolean isError = false;
		if(nId<0) {
			Trace.ErrorTC("-- ERROR : invalid parameter (" + nId + ")");
		} else {
			if(s_vecTime!=null) {
				// 아이디 검증
				for(int i=0; i<s_vecTime.size(); i++) {
					// A null entry stops the scan as an error, as a duplicate id does; in either
					// case no timer is added.
					TC objTime = s_vecTime.get(i);
					if(objTime==null) {
						Trace.ErrorTC("-- ERROR : no exist id (" + nId + ")");
						isError = true;
						break;
					}
					else {
						// 이미 존재하는 아이디
						if(objTime.compareTo(nId)==true) {
							Trace.ErrorTC("-- ERROR : alread exist id (" + nId + ")");
							isError = true;
							break;
						}
					}
				}
			} else {
				// The list is created on the first valid begin call and is null until then, which
				// endTraceTime reports as an error.
				s_vecTime = new ArrayList<TC>();
			}			

			if(!isError) {
				// 메시지 파라미터 조작
				String strMessageTmp = "default";
				// An empty message is logged as "default".
				if(strMessage.length()>0) {
					strMessageTmp = strMessage;
				}
				TC objTime = new TC(s_strStaticTag, strMessageTmp, nId);
				s_vecTime.add(objTime);
			}
		}			
	}

	/**
	 * 시간재기 종료
	 * @param nId
	 */
	public static synchronized void endTraceTime(int nId) {
		boolean isError = false;
		
		if(nId<0) {
			Trace.ErrorTC("-- ERROR : invalid parameter (" + nId + ")");
			isError = true;
		} else if(s_vecTime==null) {
			Trace.ErrorTC("-- ERROR :  m_vecTime is null");
			isError = true;
		} else {
			// 아이디 검증
			for(int i=0; i<s_vecTime.size(); i++) {
				TC objTime = s_vecTime.get(i);
				if(objTime==null) {
					Trace.ErrorTC("-- ERROR : no exist id (" + nId + ")");
					isError = true;
				}
				// id가 같은 것 찾아서 실행
				if(objTime.compareTo(nId)==true) {
					s_vecTime.remove(i);
					objTime.showTime();
					isError = true;
				}
			}
		}
		if(isError) {
			Trace.ErrorTC("-- ERROR : no exist id (" + nId + ")");
		}		
	}

	/**
	 * 로그 태그 설정
	 * @param strTag
	 */
	public static void setTag(String strTag) {
		s_strStaticTag = strTag;
	}
	
	/**
	 * 시간 재기 종료하고 시간 로그 출력
	 */
	public void showTime() {
		if(!m_isPrint) {
			Date date = new Date();
			long nCurTime = date.getTime();
			// Example: a start at 1000 ms and a show at 1005 ms give 5 ms, which is above 3, so it
			// is also written to the file.
			long nGapTime = nCurTime - m_nTime;
			
			Trace.DebugTC("[" + m_strTag + "] END TIME CHECK   : " + m_strMessage + " (" + nGapTime + " ms)");
			
			m_isPrint = true;
			// 3ms 초과이면 파일에 저장함
			if(nGapTime>3) {
				FileOutputStream fout = null;
				String strSaveData = "[" + m_strMessage + "] execute time = " + nGapTime;
				// 외부 저장소에 파일 저장
				File fileDst = new File(Environment.getExternalStorageDirectory().getPath() + "/tc_log");
				try {
					// FileOutputStream opened without append mode replaces the file's contents, so
					// tc_log holds only the latest slow measurement.
					fout = new FileOutputStream(fileDst);
					fout.write(strSaveData.getBytes());
				}catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(fout != null){
						try {
							fout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() 
		throws Throwable 
	{
		// A timer that was never shown explicitly still prints if and when the garbage collector
		// finalizes it.
		showTime();
		super.finalize();
	}

	/**
	 * 아이디 비교
	 * @param nId
	 * @return
	 */
	private boolean compareTo(int nId) {
		boolean isResult = false;
		if(m_nId==nId) {
			isResult = true;
		}
		return isResult;
	}
}
