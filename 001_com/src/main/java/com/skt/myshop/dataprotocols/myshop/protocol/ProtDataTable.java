package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataTableData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Table;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class public class ProtDataTable
 * @brief for data table list
 */
public class ProtDataTable extends ProtBase
{
	private String				m_strRegDttm = "";
	private String				m_strTblCd 	 = "";
	/**
	 * Optional. When it is null or empty, tblNmList is left out of the request entirely.
	 */
	private ArrayList<String> 	m_arrTblList = null;
	
	// Function Define	
	//-----------------------------------------------------------------------------------//
	/**
	 * Constructor with parameter
	 * @param none
	 * @return none
	 */
	public ProtDataTable()
	{
		super("/data/table");

		m_objResponseData = new ProdDataTableData();
		m_objResponseData.init();		
	}

	
	/**
	 * Get parameter
	 * @param none 
	 * @return parameter value
	 */
	public String getRegDttm() 
	{
		return m_strRegDttm;
	}

	
	/**
	 * Set parameter 
	 * @param regDttm: parameter value 
	 * @return none
	 */
	public void setRegDttm(String regDttm) 
	{
		this.m_strRegDttm = regDttm;
	}

	
	/**
	 * Get parameter
	 * @param none 
	 * @return parameter value
	 */
	public String getTblCd() 
	{
		return m_strTblCd;
	}

	
	/**
	 * Set parameter 
	 * @param strTblCd: parameter value 
	 * @return none
	 */
	public void setTblCd(String strTblCd) 
	{
		this.m_strTblCd = strTblCd;
	}


	/**
	 * Set parameter 
	 * @param arrTblList: parameter value 
	 * @return none
	 */
	public void setTblList(ArrayList<String> arrTblList) 
	{
		this.m_arrTblList = arrTblList;
	}


	//-----------------------------------------------------------------------------------//
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 데이터 table 조회 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		JSONObject jsonData = new JSONObject();
		        
		jsonData.put("tblCd",   getTblCd());  
		jsonData.put("regDttm", getRegDttm());
				
		if (m_arrTblList != null && m_arrTblList.size() > 0)
		{
			JSONArray jsonArrTblList = new JSONArray();
			
	        // Each name becomes its own object. For example, the list ["A","B"] is sent as
	        // [{"tblNm":"A"},{"tblNm":"B"}].
	        for (String strTblNm : m_arrTblList) 
	        {
				JSONObject objTblNm = new JSONObject();
				objTblNm.put("tblNm", strTblNm);
				
				jsonArrTblList.put(objTblNm);
	        }

	        jsonData.put("tblNmList", jsonArrTblList);
		}
		        
		return jsonData;		
	}
	
	
	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 응답 받은 json string을 ProdDataTableData에 저장	
	 * @return void
	 */
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		final ProdDataTableData prodDataTableListData = (ProdDataTableData) m_objResponseData;
		JSONObject jObj = new JSONObject(jsonString);					
		       
		if( !parseResult(jObj)) 
		{ 
	        // response data is not valid	   
	    }
		else 
		{
			// The raw response body is saved to "DB_List" only after parseResult accepts it. The
			// bytes use the platform default charset.
			byte[] aybyBuf = jsonString.getBytes();
			Utility.writeBytes("DB_List", aybyBuf, 0, aybyBuf.length);
			
	        // response data is valid
		    prodDataTableListData.setRegDttm(getString(jObj, "regDttm"));					
		    
			// table list
			String strTable = getString(jObj, "table");				
			// The table list arrives as a string and is parsed again as a JSONArray. When it is
			// absent, only regDttm is stored.
			if(!isNull(strTable)) {
				
				JSONArray jsonArray = new JSONArray(strTable);
				int nArrayLength = jsonArray.length();
				    	
				for( int i = 0; i < nArrayLength; i++) {
			    	
					// Every element must be a JSON object, or the cast throws ClassCastException.
					JSONObject jTable = (JSONObject) jsonArray.get(i);		    		
					Table dataDataTableList = new Table();
					dataDataTableList.setDataResotreUid(getString(jTable, "dataRestoreUid"));
					dataDataTableList.setTblNm(getString(jTable, "tblNm"));
				
					// Entries are appended to the existing list. Parsing twice on the same
					// instance therefore accumulates both sets of tables.
					prodDataTableListData.getTableList().add(dataDataTableList);
				}
			}
	    }
	}
}
