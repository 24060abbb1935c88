/*
 * Builds the request body for the salary lookup at /workstatus/salaryData and fills a
 * ProdWorkStatusWorkSalraryData holder from the reply. Callers set the four query strings through
 * the setters, and toJSONBody then writes them under fixed keys. When a reply arrives,
 * parseJSONBody checks it with parseResult. Only on success does it copy the worker name, work
 * totals and pay onto the holder created in the constructor, then append each week's workTime to
 * its week list.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkSalraryData;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 급여정보조회 Request Parameters
//
// schDate				requestParam		String		N		급여조회날짜 (전체:Null)
// paramYmd				requestParam		String		N		조회메뉴:현재날짜,이번달(거래파라미터:년월)   다른메뉴:null
// usrUid				requestParam		String		N		사용자고유ID
// workerName			requestParam		String		N		근로자이름 (전체:Null)
//

public class ProtWorkStatusWorkSalaryData extends ProtBase {
	
	/**
	 * All four request values start as empty strings, so a field that is never set is still sent,
	 * as an empty string.
	 */
	private String m_strSchDate = "";
	private String m_strParamYmd = "";
	private String m_strUsrUid = "";
	private String m_strWorkerName = "";

	//-----------------------------------------------
	//
	//					Construct
	//
	//-----------------------------------------------
	public ProtWorkStatusWorkSalaryData () {
		super("/workstatus/salaryData");
		
		m_strSchDate = "";
		m_strParamYmd = "";
		m_strUsrUid = "";
		m_strWorkerName = "";
		// The holder is created and initialised here because parseJSONBody casts m_objResponseData
		// to this type and adds to its week list; a holder of any other type would fail that cast.
		m_objResponseData = new ProdWorkStatusWorkSalraryData();
		m_objResponseData.init();
	}

	// schDate
	public String getSchDate() {
		return m_strSchDate;
	}
	
	public void setSchDate(String strSchDate) {
		m_strSchDate = strSchDate;
	}
	
	// paramYmd
	public String getParamYmd() {
		return m_strParamYmd;
	}
	
	public void setParamYmd(String strParamYmd) {
		m_strParamYmd = strParamYmd;
	}

	// usrUid
	public String getUsrUid() {
		return m_strUsrUid;
	}
	
	public void setUsrUid(String strUsrUid) {
		m_strUsrUid = strUsrUid;
	}

	// workerName
	public String getWorkerName() {
		return m_strWorkerName;
	}
	
	public void setWorkerName(String strWorkerName) {
		m_strWorkerName = strWorkerName;
	}

	//-----------------------------------------------
	//
	//					Member Functions
	//
	//-----------------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// Every key is written on each call. org.json's put drops a key whose value is null, so a
		// setter given null leaves that key out, while an empty string is sent as "".
		JSONObject json = new JSONObject();

		// schDate
		json.put("schDate", getSchDate());
		
		// paramYmd
		json.put("paramYmd", getParamYmd());
		
		// usrUid
		json.put("usrUid", getUsrUid());
		
		// workerName
		json.put("workerName", getWorkerName());

		return json;
	}
	
	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
	        throws JSONException {
		//m_objResponseData
		ProdWorkStatusWorkSalraryData prodData = (ProdWorkStatusWorkSalraryData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);

        // Fields are copied only when parseResult accepts the reply; otherwise the holder keeps
        // whatever it held before.
        boolean bResult = parseResult(jObj);
        if (bResult) {
    		String strWorkerName = optString(jObj, "workerName");
    		prodData.setWorkerName(strWorkerName);
    		
    		//----------------------------------
    		//
    		//		Work List Data
    		//
    		//----------------------------------
    		String strWorkDate = optString(jObj, "workDate");
    		prodData.setWorkdate(strWorkDate);

    		String strStartWeek = optString(jObj, "startWeek");
    		prodData.setStartWeek(strStartWeek);

    		String strWorkType = optString(jObj, "workType");
    		prodData.setWorkType(strWorkType);

    		String strMonthlyWork = optString(jObj, "monthlyWork");
    		prodData.setMonthlyWork(strMonthlyWork);

    		String strHolidayWork = optString(jObj, "holidayWork");
    		prodData.setHolidayWork(strHolidayWork);

    		String strTotalWork = optString(jObj, "totalWork");
    		prodData.setTotalWork(strTotalWork);

    		String strTotalWorkTime = optString(jObj, "totalWorkTime");
    		prodData.setTotalWorkTime(strTotalWorkTime);

    		String strTotalPay = optString(jObj, "totalPay");
    		prodData.setTotalPay(strTotalPay);
    		
    		//----------------------------------
    		//
    		//			Work Date List
    		//
    		//----------------------------------
            String strWeekList = optString(jObj, "weekList");
            if (!isNull(strWeekList)) {

                // weekList is read as text and parsed again as an array, so each element must be a
                // JSON object, because it is cast to JSONObject below.
                JSONArray jsonArray = new JSONArray(strWeekList);
                int nArrayLength = jsonArray.length();
                for (int index = 0 ; index < nArrayLength; index++) {
                    JSONObject jsonWeek = (JSONObject) jsonArray.get(index);
                    String strWeek = optString(jsonWeek, "workTime");
                    
                    // Elements whose workTime isNull rejects are skipped, so three elements with
                    // one rejected workTime add only two entries to the week list.
                    if (!isNull(strWeek))
                    	prodData.getWeekList().add(strWeek);
                }
            }
        }
	}
}
