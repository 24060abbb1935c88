/*
 * Sends MTIC code payments, cancellations and inquiries as JSON over HTTP and maps the replies
 * into a ReturnInfoVO. Each public request method creates a fresh returnInfo and copies request
 * values into instance fields. It then builds a JSON object whose values pass through
 * TokenEncoder.encrypt and posts it with postJson to the matching URL from MPConfig. The matching
 * parser then reads jsonResponse and decodes each reply field with TokenEncoder.decrypt. postJson
 * and the parsers write into the returnInfo the request method just created, so they must run
 * after it.
 */
package com.skt.mpay.service.type;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.CodeInfoVO;
import com.skt.mpay.api.vo.MticPayResponseVo;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCodeVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.MPayCode;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.TokenEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MPayCodeMTIC extends MPayCode {
	/**
	 * Assigned only when postJson succeeds, and read by the three parsers.
	 */
	String jsonResponse;
	String apprDate;
	String apprNum;
	String authType;
	String codeAuthNum;
	String codeNum;
	String trxNo;
	String svcId = "";
	String productName;
	String productPrice;
	String totalAmount;
	String vanCode = "";
	ReturnInfoVO returnInfo;
	/**
	 * Each URL is resolved through MPConfig.getServerUrl with a default once, when the object is
	 * created.
	 */
	String payUrl = MPConfig.getServerUrl("https://203.0.113.10/api/mtic/pay");
	String cancelUrl = MPConfig.getServerUrl("https://203.0.113.10/api/mtic/cancel");
	String inquiryUrl = MPConfig.getServerUrl("https://203.0.113.10/api/mtic/inquire"); 

    public MPayCodeMTIC(Context context) {
		// Stores the context in the inherited mContext field.
		mContext = context;
	}

	/**
	 * Posts the JSON as UTF-8 and keeps the body in jsonResponse. returnInfo must already exist. A
	 * non-200 status fills returnInfo with NETWORK_ERROR. An I/O or protocol exception is
	 * logged and also fills returnInfo with NETWORK_ERROR. Body lines are joined without separators, which JSON
	 * tolerates.
	 */
	private boolean postJson(String jsonString, String URL){
 
    	Log.d("MP", "SendCrashErrorHTTP: " + URL);

    	String errMsg = null;
    	StringBuilder builder=new StringBuilder();
    	// Each post builds a new client with its own connection manager.
    	HttpClient client=getNewHttpClient();

    	HttpPost httpPost = new HttpPost( URL );

    	try {

    		StringEntity se = new StringEntity(jsonString, HTTP.UTF_8);
    		se.setContentType("application/json;charset=UTF-8");
    		httpPost.setEntity(se);

    		HttpResponse response=client.execute(httpPost);   		


    		int statusCode = response.getStatusLine().getStatusCode();

    		// Only status 200 reads the body. The reader uses the platform default charset, while
    		// the request is sent as UTF-8.
    		if(statusCode==HttpStatus.SC_OK){
    			HttpEntity entity = response.getEntity();
    			
    			InputStream inputStream = entity.getContent();
    			
    			BufferedReader in=new BufferedReader(new InputStreamReader(inputStream));  
    			String data = null;  
    			while((data=in.readLine())!=null){  
    				builder.append(data);  
    			} 

    		} else {
    			// Returns before jsonResponse is assigned, so it keeps the value from any earlier
    			// successful post.
    			returnInfo.setErrMsg("Network Error Code :" + statusCode);
    			returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
    			return false;
    		}	

    	} catch (UnsupportedEncodingException e) {
			errMsg = e.getMessage();
    	} catch (ClientProtocolException e) {
			errMsg = e.getMessage();
    	} catch (IOException e) {
			errMsg = e.getMessage();
    	}

    	// errMsg is set only in the catch blocks, so success here means no caught exception
    	// produced a non-null message.
    	if(errMsg != null){
    		Log.e("MP", "!Error SendCrashErrorHTTP: " + errMsg );
			returnInfo.setErrMsg("Network Error :" + errMsg);
			returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
			return false;
	    	
    	} else {
    		Log.d("MP", "End of send log");
    		jsonResponse = builder.toString();
    		return true;
    	}
    }
	/**
	 * When the reply's result flag is true, each data entry overwrites the same ResultCodeVO and
	 * ResultAuthVO, so with two entries the second one's values are returned. An empty data list
	 * returns true without setting a payResult. A false flag gives NETWORK_ERROR. Any exception,
	 * such as a null reply object, a null data list or a decrypt failure, gives PARSING_ERROR.
	 */
	public boolean getPayResultFromJsonString(){
		MticPayResponseVo mticResVo;
		ResultCodeVO resultCodeVO = new ResultCodeVO();
		ResultAuthVO resultAuth = new ResultAuthVO();
		try{
			
			mticResVo = new Gson().fromJson(jsonResponse, MticPayResponseVo.class);
			if (mticResVo.isResult()) {
				for (MticPayResponseVo.Data mticData : mticResVo.getData()) {
					resultCodeVO.setResultMsg(TokenEncoder.decrypt(mticData.getResultMsg()));
					resultCodeVO.setResultCode(TokenEncoder.decrypt(mticData.getResultCd()));
					resultCodeVO.setInquirePoint(TokenEncoder.decrypt(mticData.getRemainAmt()));
					resultAuth.setAuthNum(TokenEncoder.decrypt(mticData.getApprNo()));
					resultAuth.setAuthDate(TokenEncoder.decrypt(mticData.getActDate()));
					resultCodeVO.setResultAuth(resultAuth);
					returnInfo.setResultCode(resultCodeVO);
					returnInfo.setPayResult(MPayResult.SUCCESS);
					returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				}
				return true;
			} else {
				returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				returnInfo.setErrMsg("myshop server error");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			returnInfo.setErrMsg("MTIC Data Parsing Error");
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return false;
		}

	
	}
	
	/**
	 * Follows the pay parser, but copies only the auth date into ResultAuthVO and no approval
	 * number.
	 */
	public boolean getCancelResultFromJsonString(){
		MticPayResponseVo mticResVo;

		ResultCodeVO resultCodeVO = new ResultCodeVO();
		ResultAuthVO resultAuth = new ResultAuthVO();
		try{
			
			mticResVo = new Gson().fromJson(jsonResponse, MticPayResponseVo.class);
			if (mticResVo.isResult()) {
				for (MticPayResponseVo.Data mticData : mticResVo.getData()) {
					resultCodeVO.setResultMsg(TokenEncoder.decrypt(mticData.getResultMsg()));
					resultCodeVO.setResultCode(TokenEncoder.decrypt(mticData.getResultCd()));
					resultCodeVO.setInquirePoint(TokenEncoder.decrypt(mticData.getRemainAmt()));
					resultAuth.setAuthDate(TokenEncoder.decrypt(mticData.getActDate()));
					resultCodeVO.setResultAuth(resultAuth);
					returnInfo.setResultCode(resultCodeVO);
					returnInfo.setPayResult(MPayResult.SUCCESS);
					returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				}
				return true;
			} else {
				returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				returnInfo.setErrMsg("myshop server error");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			returnInfo.setErrMsg("MTIC Data Parsing Error");
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return false;
		}

	
	}	

	/**
	 * Follows the pay parser, but stores the decrypted status instead of the remaining amount.
	 */
	public boolean getInquiryResultFromJsonString(){
		MticPayResponseVo mticResVo;
		ResultCodeVO resultCodeVO = new ResultCodeVO();
		ResultAuthVO resultAuth = new ResultAuthVO();
		try{
			
			mticResVo = new Gson().fromJson(jsonResponse, MticPayResponseVo.class);
			if (mticResVo.isResult()) {
				for (MticPayResponseVo.Data mticData : mticResVo.getData()) {
					resultCodeVO.setResultMsg(TokenEncoder.decrypt(mticData.getResultMsg()));
					resultCodeVO.setResultCode(TokenEncoder.decrypt(mticData.getResultCd()));
					resultCodeVO.setStatus(TokenEncoder.decrypt(mticData.getStatus()));
					resultAuth.setAuthNum(TokenEncoder.decrypt(mticData.getApprNo()));
					resultAuth.setAuthDate(TokenEncoder.decrypt(mticData.getActDate()));
					resultCodeVO.setResultAuth(resultAuth);
					returnInfo.setResultCode(resultCodeVO);
					returnInfo.setPayResult(MPayResult.SUCCESS);
					returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				}
				return true;
			} else {
				returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				returnInfo.setPayType(MPayType.MP_CODE_MTIC);
				returnInfo.setErrMsg("myshop server error");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", e + "Failed to download file");
			returnInfo.setErrMsg("MTIC Data Parsing Error");
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return false;
		}

	
	}	
	
	/**
	 * Registers http on 80 and https on 443 under a ThreadSafeClientConnManager with HTTP/1.1 and
	 * a UTF-8 content charset. If building these throws, a DefaultHttpClient with library defaults
	 * is returned.
	 */
	public HttpClient getNewHttpClient() {
	    try {
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	        return new DefaultHttpClient(ccm, params);
	        
	    } catch (Exception e) {
	        return new DefaultHttpClient();
	    }
	}
	/**
	 * Every path returns the returnInfo created below. Its payResult comes from postJson, the pay
	 * parser or the catch block, and the request JSON is logged only after both steps succeed.
	 */
	@Override
	public ReturnInfoVO reqApproval(PaymentInfoVO payInfoVO, TradeInfoVO tradeVO) {
		boolean retVal = false;
		returnInfo = new ReturnInfoVO();
		CodeInfoVO codeVO = payInfoVO.getCodeInfo();
		codeAuthNum = codeVO.getCodeAuthNum();
		codeNum = codeVO.getCodeNum();
		// authDptId is sent as svcId, authSeqn as trxNo and authName as vanCode, which is also
		// sent as jumpoCode.
		svcId = codeVO.getAuthInfo().getAuthDptId();
		trxNo = codeVO.getAuthInfo().getAuthSeqn();
		vanCode = codeVO.getAuthInfo().getAuthName();
		productName = tradeVO.getProductName();
		// This local hides the totalAmount field, so approval leaves the field unchanged.
		String totalAmount = tradeVO.getTotalAmount();

		// codes shorter than 20 characters use auth type 2
		authType = "1";
		// For example, a 19-character code sends "2", while a 20-character code keeps "1".
		if(codeNum.length() < 20) {
			authType = "2";
		}
		try {
			JSONObject payDeclData = new JSONObject();
			payDeclData.put("vanCode", TokenEncoder.encrypt(vanCode));
			payDeclData.put("svcId", TokenEncoder.encrypt(svcId));
			payDeclData.put("trxNo", TokenEncoder.encrypt(trxNo));
			// prdtPrice is put again below with totalAmount, and JSONObject.put replaces the
			// earlier value, so the request carries totalAmount.
			payDeclData.put("prdtPrice", TokenEncoder.encrypt(productPrice));
			payDeclData.put("prdtNm", TokenEncoder.encrypt(productName));
			payDeclData.put("jumpoCode", TokenEncoder.encrypt(vanCode));
			payDeclData.put("barCode", TokenEncoder.encrypt(codeNum));
			payDeclData.put("authType", TokenEncoder.encrypt(authType));
			payDeclData.put("phoneNo", TokenEncoder.encrypt(codeAuthNum));
			payDeclData.put("prdtPrice", TokenEncoder.encrypt(totalAmount));
			String payDecl = payDeclData.toString();

			retVal = postJson(payDecl, payUrl);
			if(!retVal){
				return returnInfo;
			}
			retVal = getPayResultFromJsonString();
			if(!retVal){
				return returnInfo;
			}
			Log.i("JsonString :", payDecl);
		} catch (Exception e) {
			// Also catches exceptions from JSON building, encryption and parsing; the message
			// carries the product name rather than the cause.
			returnInfo.setErrMsg("parsing Error :" + productName);
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return returnInfo;
		}
		return returnInfo;
	}

	/**
	 * Unlike the other two request methods, its catch block falls through to the final return,
	 * which hands back the same returnInfo.
	 */
	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO payInfoVO, TradeInfoVO tradeVO) {
		boolean retVal = false;
		returnInfo = new ReturnInfoVO();
		CodeInfoVO codeVO = payInfoVO.getCodeInfo();
		apprDate = payInfoVO.getCancelInfo().getApprDate();
		apprNum = payInfoVO.getCancelInfo().getApprNum();
		codeAuthNum = codeVO.getCodeAuthNum();
		codeNum = codeVO.getCodeNum();
		
		svcId = codeVO.getAuthInfo().getAuthDptId();
		trxNo = codeVO.getAuthInfo().getAuthSeqn();
		productName = tradeVO.getProductName();

		vanCode = codeVO.getAuthInfo().getAuthName();
		// Assigns the totalAmount field, which is then sent as prdtPrice.
		totalAmount = tradeVO.getTotalAmount();

		authType = "1";
		if(codeNum.length() < 20) {
			authType = "2";
		}
		try {
			// The cancel request carries vanCode, svcId, trxNo, the trade total as prdtPrice and
			// the original approval number as apprNo.
			JSONObject cancelDeclData = new JSONObject();
			cancelDeclData.put("vanCode", TokenEncoder.encrypt(vanCode));
			cancelDeclData.put("svcId", TokenEncoder.encrypt(svcId));
			cancelDeclData.put("trxNo", TokenEncoder.encrypt(trxNo));
			cancelDeclData.put("prdtPrice", TokenEncoder.encrypt(totalAmount));
			cancelDeclData.put("apprNo", TokenEncoder.encrypt(apprNum));
	
			
			String cancelDecl = cancelDeclData.toString();

			retVal = postJson(cancelDecl, cancelUrl);
			if(!retVal){
				return returnInfo;
			}
			retVal = getCancelResultFromJsonString();
			if(!retVal){
				return returnInfo;
			}
			Log.i("JsonString :", cancelDecl);
		} catch (Exception e) {
			returnInfo.setErrMsg("parsing Error :" + productName);
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
		}
		return returnInfo;
	}

	/**
	 * Sends only vanCode, svcId, trxNo and the trade total, and the inquiry parser fills in
	 * status, approval number and date.
	 */
	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO payInfoVO, TradeInfoVO tradeVO) {
		boolean retVal = false;
		returnInfo = new ReturnInfoVO();
		CodeInfoVO codeVO = payInfoVO.getCodeInfo();
		codeAuthNum = codeVO.getCodeAuthNum();
		codeNum = codeVO.getCodeNum();
		svcId = codeVO.getAuthInfo().getAuthDptId();
		trxNo = codeVO.getAuthInfo().getAuthSeqn();
		vanCode = codeVO.getAuthInfo().getAuthName();
		totalAmount = tradeVO.getTotalAmount();

		authType = "1";
		// Same 20-character rule as approval: a 12-character code gives "2".
		if(codeNum.length() < 20) {
			authType = "2";
		}
		try {
			JSONObject inquiryDeclData = new JSONObject();
			inquiryDeclData.put("vanCode", TokenEncoder.encrypt(vanCode));
			inquiryDeclData.put("svcId", TokenEncoder.encrypt(svcId));
			inquiryDeclData.put("trxNo", TokenEncoder.encrypt(trxNo));
			inquiryDeclData.put("prdtPrice", TokenEncoder.encrypt(totalAmount));

			String inquiryDecl = inquiryDeclData.toString();

			retVal = postJson(inquiryDecl, inquiryUrl);
			if(!retVal){
				return returnInfo;
			}
			retVal = getInquiryResultFromJsonString();
			if(!retVal){
				return returnInfo;
			}
			Log.i("JsonString :", inquiryDecl);
		} catch (Exception e) {
			// The message uses productName, which this method does not set, so it shows whatever
			// the last approval or cancel on this object stored.
			returnInfo.setErrMsg("parsing Error :" + productName);
			returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return returnInfo;
		}
		return returnInfo;
	}
}
