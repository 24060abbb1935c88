package com.skt.myshop.dataprotocols.myshop.protocol;

import android.annotation.TargetApi;
import android.util.JsonReader;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataRestoreData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

//=======================================================================================
// Data table download Class
//=======================================================================================
/**
 * @class public class ProtDataRestore
 * @brief class ProtDataRestore 
 */
public class ProtDataRestore extends ProtBase
{
	/**
	 * m_strTblNm is not sent in the request body. It names the downloaded file that parseJSONBody
	 * reads, so it must be set before the response is parsed.
	 */
	private String m_strDataRestoreUid	= "";
	private String m_strRegDttm			= "";
	private String m_strTblCd 			= "";
	private String m_strTblNm 			= "";

	// Function Define	
	// ------------------------------------------------------------------------------//
	/**
	 * Constructor with parameter
	 * @param none
	 * @return none
	 */
	public ProtDataRestore() 
	{
		// The response holder is created up front so parseJSONBody can always cast it to
		// ProdDataRestoreData.
		super("/data/restore");

		m_objResponseData = new ProdDataRestoreData();
		m_objResponseData.init();		
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return String: 요청 일련번호
	 */
	public String getDataRestoreUid() 
	{
		return m_strDataRestoreUid;
	}


	/**
	 * Set parameter 
	 * @param strDataRestoreUid: 요청 일련번호 
	 * @return none
	 */
	public void setDataRestoreUid(String strDataRestoreUid) 
	{
		this.m_strDataRestoreUid = strDataRestoreUid;
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return String: 등록 요청 일시
	 */
	public String getRegDttm() 
	{
		return m_strRegDttm;
	}


	/**
	 * Set parameter 
	 * @param strRegDttm: 등록 요청 일시 
	 * @return none
	 */
	public void setRegDttm(String strRegDttm) 
	{
		this.m_strRegDttm = strRegDttm;
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return String: 데이터 table 코드
	 */
	public String getTblCd() 
	{
		return m_strTblCd;
	}


	/**
	 * Set parameter 
	 * @param strTblCd: 데이터 table 코드 
	 * @return none
	 */
	public void setTblCd(String strTblCd) 
	{
		this.m_strTblCd = strTblCd;
	}
	
	
	/**
	 * Get parameter
	 * @param none 
	 * @return String: 다운로드 파일명
	 */
	public String getTblNm() 
	{
		return m_strTblNm;
	}


	/**
	 * Set parameter 
	 * @param strTblNm: 다운로드 파일명 
	 * @return none
	 */
	public void setTblNm(String strTblNm) 
	{
		this.m_strTblNm = strTblNm;
	}


	// ------------------------------------------------------------------------------//
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 데이터 복원 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		Trace.Debug("++ ProtDataRestore.toJSONBody()");

		JSONObject  o = new JSONObject();

		o.put("tblCd",   getTblCd());					// *데이터 table 코드
		o.put("regDttm", getRegDttm());					// *등록요청 일시
		o.put("dataRestoreUid", getDataRestoreUid());	// *요청 일련번호

		return o;		
	}


	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 다운로드된 파일을 읽어 ProdDataRestoreData에 저장	
	 * @return void
	 */
	@TargetApi(11)
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		// The jsonString argument is not used here. The response is read from the downloaded file
		// instead. If that file does not exist, nothing is parsed and the result code and message
		// are not set by this method.
		Trace.Debug("++ ProtDataRestore.parseJSONBody()");
		
		File oFile = new File(CONFIG.DOWNLOAD_DIRECTORY + "/" + m_strTblNm);
		if (oFile.exists())
		{
			final ProdDataRestoreData  prodData = (ProdDataRestoreData) m_objResponseData;
			JsonReader reader = null;
			
			try
			{
				// JsonReader streams the file token by token, so the whole table file is never
				// held in one string.
				reader = new JsonReader(new InputStreamReader(new FileInputStream(oFile)));
	
				Trace.Debug("++ strBuf\n%s " + reader.toString());


				String strSyncDlLogUid = null;
				String strTblCd = null;

				reader.beginObject();
				while (reader.hasNext())
				{
					String name = reader.nextName();

					// Key names match case-insensitively. Values under these four keys must be
					// strings or numbers for nextString. Any other key is passed over with
					// skipValue, so nested values do not break the loop.
					if ("dataSyncDnLogUid".equalsIgnoreCase(name))
					{
						strSyncDlLogUid = reader.nextString();
						prodData.setDataSyncDnLogUid(strSyncDlLogUid);
					}
					else if("tblCd".equalsIgnoreCase(name))
					{
						strTblCd = reader.nextString();
						prodData.setTblCd(strTblCd);
					}
					else if ("resultCode".equalsIgnoreCase(name))
					{
						setResultCode(reader.nextString());
					}
					else if ("resultMessage".equalsIgnoreCase(name))
					{
						setResultMessage(reader.nextString());
					}
					else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
			}
			catch (IOException oIOE)
			{
				oIOE.printStackTrace();
				// Read failures are rethrown as JSONException, so callers handle them like any
				// other parse failure.
				throw new JSONException(oIOE.getMessage());
			}
			finally
			{
				// Closing the reader also closes the file stream. A failure to close is only
				// logged, so it cannot replace an exception already being thrown.
				if (reader != null)
				{
					try
					{
						reader.close();
						reader = null;
					}
					catch (IOException oIOE)
					{
						oIOE.printStackTrace();
					}
				}
			}
		}		
	}
}
