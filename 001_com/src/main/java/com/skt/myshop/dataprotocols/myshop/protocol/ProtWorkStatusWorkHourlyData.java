/*
 * Requests an hourly pay breakdown for one worker on the "/workstatus/hourlyData" path, sending
 * schDate, paramYmd, usrUid and workerName as the caller set them. When parseResult accepts the
 * reply, its rates, hours and totals are copied with optString, as strings, onto the
 * ProdWorkStatusWorkHourlyData made in the constructor. The workTime of each weekList element is
 * appended to that object's week list. No value is converted to a number here.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkHourlyData;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtWorkStatusWorkHourlyData extends ProtBase {

	private String 			m_strSchDate 		= "";
	private String 			m_strParamYmd 		= "";
	private String 			m_strUsrUid 		= "";
	private String          m_strWorkerName     = "";
	
	public ProtWorkStatusWorkHourlyData() {
		super("/workstatus/hourlyData");

		// The fields already start as empty strings, and these assignments repeat that. Every body
		// key is therefore sent as "" until a setter changes it; setting null makes org.json's put
		// drop the key instead.
		m_strSchDate 		= "";
		m_strParamYmd		= "";
		m_strUsrUid			= "";
		m_strWorkerName 	= "";

		m_objResponseData 		= new ProdWorkStatusWorkHourlyData();
		m_objResponseData.init();
	}

	public String getSchDate() {
		return m_strSchDate;
	}

	/**
	 * The parameter shadows the field, so the this. prefix is needed; without it only the
	 * parameter would change. The same holds for the setters below.
	 */
	public void setSchDate( final String m_strSchDate ) {
		this.m_strSchDate = m_strSchDate;
	}

	public String getParamYmd() {
		return m_strParamYmd;
	}

	public void setParamYmd( final String m_strParamYmd ) {
		this.m_strParamYmd = m_strParamYmd;
	}

	public String getUsrUid() {
		return m_strUsrUid;
	}

	public void setUsrUid( final String m_strUsrUid ) {
		this.m_strUsrUid = m_strUsrUid;
	}
	
	public String getWorkerName() {
		return m_strWorkerName;
	}

	public void setWorkerName( final String m_strWorkerName )
	{
		this.m_strWorkerName = m_strWorkerName;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put( "schDate" 	, getSchDate() );
		json.put( "paramYmd" 	, getParamYmd() );
		json.put( "usrUid" 		, getUsrUid() );
		json.put( "workerName" 	, getWorkerName() );
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdWorkStatusWorkHourlyData prodData = (ProdWorkStatusWorkHourlyData) m_objResponseData;
		JSONObject jObj = new JSONObject( json );

		// Every scalar field and weekList itself go through optString, while the other list
		// replies here read their arrays with getString.
		if( parseResult( jObj ) ) {

		    //user name
            prodData.setWorkerName( optString(jObj, "workerName" ) );

		    //work date
			prodData.setWorkdate( optString(jObj, "workDate" ) );

			//start week
			prodData.setStartWeek( optString(jObj, "startWeek" ) );

			//weekday hourly pay
			prodData.setWeekDayPay( optString(jObj, "weekDayPay" ) );

			//overtime hourly pay
			prodData.setOverTimePay( optString(jObj, "overTimePay" ) );

			//holiday hourly pay
			prodData.setHolidayPay( optString(jObj, "holidayPay" ) );

			//weekday time
			prodData.setWeekDayTime( optString(jObj, "weekDayTime" ) );

			//overtime
			prodData.setOverTime( optString(jObj, "overTime" ) );

			//holiday time
			prodData.setHolidayTime( optString(jObj, "holidayTime" ) );

			//weekday total pay
			prodData.setWeekDayTPay( optString(jObj, "weekDayTPay" ) );

			//overtime total pay
			prodData.setOverTimeTPay( optString(jObj, "overTimeTPay" ) );

			//holiday total pay
			prodData.setHolidayTimeTPay( optString(jObj, "holidayTimeTPay" ) );

			//work time
			prodData.setWorkTime( optString(jObj, "workTime" ) );

			//total work time
			prodData.setTotalWorkTime( optString(jObj, "totalWorkTime" ) );

			//total pay
			prodData.setTotalPay( optString(jObj, "totalPay" ) );

			//week day hourly data
			String strWeekList = optString(jObj, "weekList");

			// weekList arrives as a string and is re-parsed into a JSONArray. Each element must be
			// a JSON object, or the cast inside the loop throws ClassCastException.
			if (!isNull(strWeekList)) {

				JSONArray jsonArray = new JSONArray(strWeekList);
				int nArrayLength    = jsonArray.length();

				for( int index = 0; index < nArrayLength; index++ )
				{
					JSONObject jsonWeek = (JSONObject) jsonArray.get(index);

					String strWeek = optString(jsonWeek, "workTime");
					// Only elements whose workTime passes the isNull check are added, so the list
					// can be shorter than the array. No other field of an element is read.
					if (!isNull(strWeek)) {
					    prodData.getWeekList().add( strWeek );
					}
				}
			}

		}
	}
}
