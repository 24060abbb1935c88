package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdDataRestoreStateData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DataRestoreStateRequestVoList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.DataRestoreStateResponseVo;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//=======================================================================================
// Data restore state Class
//=======================================================================================
/**
 * @class public class ProtDataRestoreState
 * @brief class ProtDataRestoreState 
 */
public class ProtDataRestoreState extends ProtBase
{
	/**
	 * Stays null until setDataRestoreStates is called. toJSONBody dereferences it without a check,
	 * so it must be set before the request is built.
	 */
	private ArrayList<DataRestoreStateRequestVoList> m_arrDataRestoreState = null;
	
	// Function Define	
	// ------------------------------------------------------------------------------//
	/**
	 * Constructor with parameter
	 * @param none
	 * @return none
	 */
	public ProtDataRestoreState() 
	{
		super("/data/restore/state");

		m_objResponseData = new ProdDataRestoreStateData();
		m_objResponseData.init();		
	}


	/**
	 * Get parameter
	 * @param none 
	 * @return parameter
	 */
	public ArrayList<DataRestoreStateRequestVoList> getDataRestoreStates() 
	{
		return m_arrDataRestoreState;
	}


	/**
	 * Set parameter 
	 * @param arrDataRestoreState: 복원 상태 요청 리스트 
	 * @return none
	 */
	public void setDataRestoreStates(ArrayList<DataRestoreStateRequestVoList> arrDataRestoreState) 
	{
		this.m_arrDataRestoreState = arrDataRestoreState;
	}


	// ------------------------------------------------------------------------------//
	/** 
	 * @fn    protected JSONObject toJSONBody() throws JSONException
	 * @brief 복원 상태 request 데이타를 json object로 변환
	 * @return JSONObject
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		JSONObject  o = new JSONObject();
		
		JSONArray   arrDataRestoreState = new JSONArray();
		int 		nSize = m_arrDataRestoreState.size();

		// Null entries are skipped, so the request array can be shorter than the list. For
		// example, a list of 3 with one null sends 2 objects.
		for (int nNo = 0; nNo < nSize; nNo++)
		{
			DataRestoreStateRequestVoList oDataRestoreState = m_arrDataRestoreState.get(nNo);

			if (oDataRestoreState != null)
			{
				JSONObject oJson = new JSONObject();

				oJson.put("dataRestoreUid", oDataRestoreState.getDataRestoreUid());
				oJson.put("dataSyncDnLogUid", oDataRestoreState.getDataSyncDnLogUid());
				oJson.put("sts", oDataRestoreState.getSts());
				oJson.put("tblCd", oDataRestoreState.getTblCd());
	
				arrDataRestoreState.put(oJson);				
			}
		}

		// The array is always sent, even when it is empty.
		o.put("dataRestoreStateRequestVoList", arrDataRestoreState);				

		return o;		
	}


	/** 
	 * @fn    protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException
	 * @param jsonString:  응답 받은 데이타 중 body string \n
	 * @param serverPublicKey: 서버가 응답한 응답 public key
	 * @brief 응답 받은 json string을 ProdDataRestoreStateData에 저장	
	 * @return void
	 */
	@Override
	protected void parseJSONBody(String jsonString, PublicKey serverPublicKey) throws JSONException 
	{
		final ProdDataRestoreStateData prodData = (ProdDataRestoreStateData) m_objResponseData;
		JSONObject jObj = new JSONObject(jsonString);		
				
		if( !parseResult(jObj)) { 
			// response data is not valid	   
		}else {
			// response data is valid
	     
			ArrayList<DataRestoreStateResponseVo> arrStates = new ArrayList<DataRestoreStateResponseVo>();
	    	// The list is read as a string and then parsed again as a JSONArray.
	    	String  strDataRestoreStateResponseVo = getString(jObj, "dataRestoreStateResponseVo");				
			
	    	if (!isNull(strDataRestoreStateResponseVo))
	    	{
				JSONArray jStateList = new JSONArray(strDataRestoreStateResponseVo);
				int 	  nSize = jStateList.length();
					
				for (int nIdx = 0; nIdx < nSize; nIdx++)
				{
					DataRestoreStateResponseVo    state = new DataRestoreStateResponseVo();
					// Every element must be a JSON object; anything else fails the cast with
					// ClassCastException.
					JSONObject jData = (JSONObject) jStateList.get(nIdx);
					// Each entry carries its own result code and message, separate from the
					// overall result checked by parseResult.
					String strResultCode = getString(jData, "resultCode");
					String strResultMessage = getString(jData, "resultMessage");
					String strDataRestoreUid = getString(jData, "dataRestoreUid");
					String strDataSyncDnLogUid = getString(jData, "dataSyncDnLogUid");
					String strTblCd = getString(jData, "tblCd");
					String strSts = getString(jData, "sts");
					
					state.setResultCode(strResultCode);
					state.setResultMessage(strResultMessage);
					state.setDataRestoreUid(strDataRestoreUid);
					state.setDataSyncDnLogUid(strDataSyncDnLogUid);
					state.setTblCd(strTblCd);
					state.setSts(strSts);
					arrStates.add(state);
				}
	    	}

	    	// On success the stored list is always replaced. It is empty when the field is absent
	    	// or null, so callers never see a stale list from an earlier response.
	    	prodData.setRestoreStateResponseVoList(arrStates);
		}	    	
	}
}
