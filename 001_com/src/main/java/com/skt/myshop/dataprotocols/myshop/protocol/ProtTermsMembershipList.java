/*
 * Requests the terms list on the "/terms/membershipList" path. The request body holds only
 * termsTp, fixed to the full-type code, so callers set nothing before sending. Each termsDtlListVo
 * element of an accepted reply becomes a TermsDtlListVo appended to the
 * ProdTermsMembershipListData made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdTermsMembershipListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.TermsDtlListVo;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtTermsMembershipList extends ProtBase {

	private final static	String	TEMRS_TYPE_FULL		= "0";
	private final static	String	TEMRS_TYPE_LITE		= "3";
	
	public ProtTermsMembershipList(){
		super("/terms/membershipList");
		m_objResponseData   = new ProdTermsMembershipListData();
		m_objResponseData.init();
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		// The type sent is always TEMRS_TYPE_FULL, and there is no setter to choose another.
		String	strTermsType	= TEMRS_TYPE_FULL;
		
		json.put("termsTp", strTermsType);

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdTermsMembershipListData data = (ProdTermsMembershipListData) m_objResponseData;
		JSONObject					jObj = new JSONObject( json );
		
		if ( parseResult( jObj ) )
		{	
			String 				strTermsDtlListVo 		= getString( jObj , "termsDtlListVo" );
			
			if( !isNull( strTermsDtlListVo ) )
			{
				JSONArray jsonArray = new JSONArray( strTermsDtlListVo );
				int nSize = jsonArray.length();
				
				for ( int i = 0 ; i < nSize ; i++ )
				{										
					// Each element must be a JSON object, or this cast throws ClassCastException.
					JSONObject jTermsDtlListVo 	= (JSONObject) jsonArray.get( i );
					TermsDtlListVo item 		= new TermsDtlListVo();
					
					item.setTermsDtlUid( getString( jTermsDtlListVo , "termsDtlUid" ) );
					item.setTermsUid( getString( jTermsDtlListVo , "termsUid" ) );
					item.setTermsNm( getString( jTermsDtlListVo , "termsNm" ) );
					item.setOdr( getString( jTermsDtlListVo , "odr" ) );
					// agmtMdtryYn becomes true only for "Y" in either case. "N", an empty string,
					// any other text or null all give false.
					item.setAgmtMdtryYn( ( "Y".equalsIgnoreCase( getString( jTermsDtlListVo , "agmtMdtryYn" ) ) ) ? true : false );
					
					data.getTermsDtlListVo().add( item );
				}				
			}					
		}
	}
}
