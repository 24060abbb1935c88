/*
 * Builds the request for /workstatus/workTo from three string fields and reads the workLess and
 * sameTimeCheck values of the reply into a ProdWorkStatusWorkToData holder. The setters fill the
 * fields, and toJSONBody sends them under the keys usrUid, dyofYn and usrWrkMgmtUid. parseJSONBody
 * stores the two reply values only when parseResult accepts the reply.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkToData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

// workTo Request Parameters
//
// usrUid				requestParam		String		N		사용자고유ID
// dyofYn				requestParam		String		N
// usrWrkMgmtUid		requestParam		String		N		근로자관리ID
//

public class ProtWorkStatusWorkTo extends ProtBase {
	
	private String m_strUsrUid = "";
	private String m_strDyofYn = "";
	private String m_strUsrWrkMgmtUid = "";
	
	//-----------------------------------------------
	//
	//					Construct
	//
	//-----------------------------------------------
	public ProtWorkStatusWorkTo () {
		super("/workstatus/workTo");
		
		m_strUsrUid = "";
		m_strDyofYn = "";
		m_strUsrWrkMgmtUid = "";
		// parseJSONBody casts m_objResponseData to ProdWorkStatusWorkToData, so the holder set
		// here must keep that type.
		m_objResponseData = new ProdWorkStatusWorkToData();
		m_objResponseData.init();
	}

	// usrUid
	public String getUsrUid() {
		return m_strUsrUid;
	}
	
	public void setUsrUid(String strUsrUid) {
		m_strUsrUid = strUsrUid;
	}
	
	// dyofYn
	public String getDyofYn() {
		return m_strDyofYn;
	}
	
	public void setDyofYn(String strDyofYn) {
		m_strDyofYn = strDyofYn;
	}

	// usrWrkMgmtUid
	public String getUsrWrkMgmtUid() {
		return m_strUsrWrkMgmtUid;
	}
	
	public void setUsrWrkMgmtUid(String strUsrWrkMgmtUid) {
		m_strUsrWrkMgmtUid = strUsrWrkMgmtUid;
	}

	//-----------------------------------------------
	//
	//					Member Functions
	//
	//-----------------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// All three keys are written on each call; a null value makes org.json's put drop its key
		// instead of sending it.
		JSONObject json = new JSONObject();

		// usrUid
		json.put("usrUid", getUsrUid());
		
		// dyofYn
		json.put("dyofYn", getDyofYn());
		
		// usrWrkMgmtUid
		json.put("usrWrkMgmtUid", getUsrWrkMgmtUid());
		
		return json;
	}
	
	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
	        throws JSONException {
		//m_objResponseData
		ProdWorkStatusWorkToData prodWorkToData = (ProdWorkStatusWorkToData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);

        boolean bResult = parseResult(jObj);
        if (bResult) {
        	// Both values are stored as read, with no further check; a reply that parseResult
        	// rejects leaves the holder unchanged.
        	String strWorkLess = getString(jObj, "workLess");
            prodWorkToData.setWorkLess(strWorkLess);
            
        	String strSameTimeCheck = getString(jObj, "sameTimeCheck");
            prodWorkToData.setSameTimeCheck(strSameTimeCheck);
        }
	}

}
