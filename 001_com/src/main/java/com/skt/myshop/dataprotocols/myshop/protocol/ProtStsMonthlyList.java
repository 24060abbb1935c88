/*
 * Builds the request for the "/sts/monthly/list" path and reads its reply into the
 * ProdStsMonthlyListData made in the constructor. The request body carries one field, stdYmd,
 * which is set through setStdYmd before the body is built. When parseResult accepts the reply,
 * each element of its saleStsList array becomes a SaleStsList entry appended to that response
 * object, so results are read from the object rather than returned.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStsMonthlyListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SaleStsList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStsMonthlyList extends ProtBase {

	private String				m_strStdYmd = "";
	
	public ProtStsMonthlyList() {
		super("/sts/monthly/list");
		m_strStdYmd = "";
		// The response object is created and initialised here so that parseJSONBody can cast
		// m_objResponseData to ProdStsMonthlyListData; any other type would make that cast throw
		// ClassCastException.
		m_objResponseData 		= new ProdStsMonthlyListData();
		m_objResponseData.init();
	}
	
	public String getStdYmd() {
		return m_strStdYmd;
	}
	
	public void setStdYmd( final String strStdYmd ) {
		m_strStdYmd = strStdYmd;
	}	

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();		
		json.put( "stdYmd", getStdYmd() );	
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdStsMonthlyListData 	prodData  	= (ProdStsMonthlyListData) m_objResponseData;
		JSONObject				jObj		= new JSONObject( json );
			
		if (parseResult(jObj))
		{
			// saleStsList is read as a string and re-parsed into a JSONArray. When isNull returns
			// true for it, no entry is added.
			String	strSaleStsList 		= getString( jObj , "saleStsList" );

			if ( !isNull( strSaleStsList ) )
			{
				JSONArray jsonArray 			= new JSONArray( strSaleStsList );
				
				int		nSaleStsListSize 		= jsonArray.length();
				
				for ( int i = 0 ; i < nSaleStsListSize ; i++ )
				{
					// The cast assumes every array element is a JSON object; any other value
					// throws ClassCastException, and entries added before it stay in the list.
					JSONObject jobjSaleSts = (JSONObject) jsonArray.get( i );
					
					SaleStsList	saleSts = new SaleStsList();
					saleSts.setStdYmd(getString( jobjSaleSts , "stdYmd" ));
					saleSts.setWkdt(getString( jobjSaleSts , "wkdt" ));
					saleSts.setStdMm(getString( jobjSaleSts , "stdMm" ));
					saleSts.setCrdtAmt(getLong( jobjSaleSts , "crdtAmt" ));
					saleSts.setCdAmt(getLong( jobjSaleSts , "cdAmt" ));	
					saleSts.setCshAmt(getLong( jobjSaleSts , "cshAmt" ));
					saleSts.setOcbAmt(getLong( jobjSaleSts , "ocbAmt" ));
					saleSts.setMticAmt(getLong( jobjSaleSts , "mticAmt" ));
					saleSts.setCshcnAmt(getLong( jobjSaleSts , "cshcnAmt" ));
					saleSts.setGftcnAmt(getLong( jobjSaleSts , "gftcnAmt" ));
					saleSts.setVatAmt(getLong( jobjSaleSts , "vatAmt" ));
					saleSts.setTipAmt(getLong( jobjSaleSts , "tipAmt" ));
					saleSts.setSaleAmt(getLong( jobjSaleSts , "saleAmt" ));
					saleSts.setNtSaleAmt(getLong( jobjSaleSts , "ntSaleAmt" ));
					saleSts.setDcAmt(getLong( jobjSaleSts , "dcAmt" ));
					saleSts.setCdRt(getLong( jobjSaleSts , "cdRt" ));
					saleSts.setCshRt(getLong( jobjSaleSts , "cshRt" ));
					saleSts.setEtcRt(getLong( jobjSaleSts , "etcRt" ));
					// max, min and totAmt are read as strings, while the other amounts, rates and
					// the open count go through getLong.
					saleSts.setMax(getString( jobjSaleSts , "max" ));
					saleSts.setMin(getString( jobjSaleSts , "min" ));									
					saleSts.setTotAmt(getString( jobjSaleSts , "totAmt" ));
					saleSts.setStoreOpenCnt(getLong( jobjSaleSts , "storeOpenCnt" ));
					// Entries are appended in array order to the list returned by getSaleStsList.
					prodData.getSaleStsList().add(saleSts);
					
				}
			}
		}
	}
}
