/*
 * Talks to a point server over HTTP on behalf of one store's customer. Each of the pay, save,
 * cancel and inquiry methods builds a small JSON body from PaymentInfoVO and TradeInfoVO, posts it
 * with sendJsonPost, and then parses the reply with one of two Gson readers. sendJsonPost keeps
 * the raw reply in responseBody, and the reader fills returnInfo, which the request method creates
 * anew and returns. A transport failure stops the flow early with NETWORK_ERROR, and an unreadable
 * reply gives PARSING_ERROR. Requests share instance fields, so one call must finish before the
 * next starts on the same object.
 */
package com.skt.mpay.service.type;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.PointCancelResponseVo;
import com.skt.mpay.api.vo.PointInfoVO;
import com.skt.mpay.api.vo.PointPayResponseVo;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultPointVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.MPayPoint;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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
import org.json.JSONObject;

public class MPayPointShop extends MPayPoint {

	/**
	 * Raw reply text. It is written only when sendJsonPost gets status 200 without an exception,
	 * and both Gson readers read it.
	 */
	String responseBody;
	String storeUid;
	String point;
	String authSeqn;
	String userId;
	/**
	 * Endpoints are resolved through MPConfig.getServerUrl once, when the object is built; reqPay
	 * and reqSave both post to payUrl.
	 */
	String payUrl = MPConfig.getServerUrl("https://203.0.113.10/api/point/pay");
	String cancelUrl = MPConfig.getServerUrl("https://203.0.113.10/api/point/cancel");
	String inquireUrl = MPConfig.getServerUrl("https://203.0.113.10/api/point/inquire");
	
	/**
	 * Result of the current request. The request methods create it first because sendJsonPost and
	 * the readers write into it and would fail on null.
	 */
	ReturnInfoVO returnInfo;

	
	public MPayPointShop(Context context) {
		super(context);
		

	}

	/**
	 * Posts json as a UTF-8 JSON body to url with a fresh client. It returns true only for status
	 * 200 with no exception; when it returns false, returnInfo already holds NETWORK_ERROR and a
	 * message.
	 */
	private boolean sendJsonPost(String json, String url) {
		Log.d("MP", "SendCrashErrorHTTP: " + url);
	    String errMsg = null;
		StringBuilder builder = new StringBuilder();
		HttpClient client = getNewHttpClient();
		HttpPost httpPost = new HttpPost(url);
		int statusCode=0;
		try {
    	    StringEntity se = new StringEntity(json, "UTF-8");
    	    se.setContentType("application/json;charset=UTF-8");
	        httpPost.setEntity(se);
	        HttpResponse response = client.execute(httpPost);
	        statusCode = response.getStatusLine().getStatusCode();
	        if (statusCode == 200) {
	            HttpEntity entity = response.getEntity();
	            InputStream content = entity.getContent();
	            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	            String line;
	            // Lines are appended without separators, so the stored body loses its line breaks.
	            while ((line = reader.readLine()) != null) { 
	            	builder.append(line);
	            }
	        } else {
	        	returnInfo.setErrMsg("Network Error Code :"+statusCode);
	        	returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
	        	// keep the network error instead of parsing an empty body
	        	return false;
	        }
		} catch (UnsupportedEncodingException e) {
			errMsg = e.getMessage();
		} catch (ClientProtocolException e) {
			errMsg = e.getMessage();
		} catch (IOException e) {
			errMsg = e.getMessage();
		}
		// An I/O or protocol exception is logged and reported in returnInfo as NETWORK_ERROR.
		if (errMsg != null) { 
			Log.e("MP", "!Error SendCrashErrorHTTP: " + errMsg);
			returnInfo.setErrMsg("Network Error :" + errMsg);
			returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
			return false;
		} else {
			Log.d("MP", "End of send log");
			responseBody = builder.toString();
			return true;
		}
	}

	/**
	 * Reads responseBody as a cancel-style reply and fills returnInfo; reqInquiry also uses it.
	 * Success needs resultMessage to equal SUCCESS exactly.
	 */
	public boolean getCancelResultFromJsonString() {
		String json =responseBody;
    	ResultPointVO resultPointVO = new ResultPointVO();
		Gson gson = new Gson();
		PointCancelResponseVo pointCancelResponse;
		ResultAuthVO resultAuthVO = new ResultAuthVO();

    	try{
        	
            
    		pointCancelResponse = gson.fromJson(json, PointCancelResponseVo.class);    		
			// Constant-first equals makes a null resultMessage count as failure instead of
			// throwing. A body that maps to a null object still throws, and the catch below
			// handles it.
			if ("SUCCESS".equals(pointCancelResponse.getResultMessage())) {
				// For resultMessage SUCCESS and resultCode 0000, the stored message is
				// SUCCESS:0000.
				resultPointVO.setResultMsg(pointCancelResponse.getResultMessage()+":"+pointCancelResponse.getResultCode());
				resultPointVO.setUsablePoint(pointCancelResponse.getRemainPoint());
				// The attached ResultAuthVO stays empty here, since this reader copies no approval
				// number or date.
				resultPointVO.setResultAuth(resultAuthVO);
        		returnInfo.setResultPoint(resultPointVO);
        		returnInfo.setPayResult(MPayResult.SUCCESS);
        		returnInfo.setPayType(MPayType.MP_POINT_MYSHOP);

        		return true;
			} else {
				// A reply that is not SUCCESS gets the same NETWORK_ERROR code as a transport
				// failure; only the message differs.
				returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				returnInfo.setPayType(MPayType.MP_POINT_MYSHOP);
				returnInfo.setErrMsg("myshop server error");
        		return false;
			}
			
    	}catch(Exception e){
    		e.printStackTrace();
    		 Log.e("", e +"Failed to download file");
        		returnInfo.setErrMsg("mypoint Data Parsing Error");
        		returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return false;
    	}
    	
	}

	/**
	 * Builds a client for HTTP/1.1 with UTF-8 content charset, plain sockets on port 80 and the
	 * default SSL factory on 443. Any exception during setup falls back to a DefaultHttpClient
	 * with default settings.
	 */
	public HttpClient getNewHttpClient() {
	    try {
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, "UTF-8");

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
	 * Same flow as the cancel reader, but it maps PointPayResponseVo and also copies the approval
	 * number and action date into the ResultAuthVO.
	 */
	public boolean getPayResultFromJsonString() {
		String json =responseBody;
		
        		

		Gson gson = new Gson();
		PointPayResponseVo pointPayResponse;
    	ResultPointVO resultPointVO = new ResultPointVO();
		ResultAuthVO resultAuthVO = new ResultAuthVO();


    	try{
    		pointPayResponse = gson.fromJson(json, PointPayResponseVo.class);    		
			if ("SUCCESS".equals(pointPayResponse.getResultMessage())) {
				resultPointVO.setResultMsg(pointPayResponse.getResultMessage()+":"+pointPayResponse.getResultCode());
				resultPointVO.setUsablePoint(pointPayResponse.getRemainPoint());
				resultAuthVO.setAuthNum(pointPayResponse.getApprNo());
				resultAuthVO.setAuthDate(pointPayResponse.getActDate());
				resultPointVO.setResultAuth(resultAuthVO);
        		returnInfo.setResultPoint(resultPointVO);
        		returnInfo.setPayResult(MPayResult.SUCCESS);
        		returnInfo.setPayType(MPayType.MP_POINT_MYSHOP);

        		return true;
			} else {
				returnInfo.setPayResult(MPayResult.NETWORK_ERROR);
				returnInfo.setPayType(MPayType.MP_POINT_MYSHOP);
				returnInfo.setErrMsg("myshop server error");
        		return false;
			}
			
    	}catch(Exception e){
    		// This catch handles Gson mapping errors and the NullPointerException from a null
    		// parsed object, and reports both as PARSING_ERROR.
    		e.printStackTrace();
    		 Log.e("", e +"Failed to download file");
        		returnInfo.setErrMsg("mypoint Data Parsing Error");
        		returnInfo.setPayResult(MPayResult.PARSING_ERROR);
			return false;
    	}
    	
	}
	/**
	 * Cancels an earlier approval by sending the store, customer, approval number and approval
	 * date from the cancel info to cancelUrl. point is taken from the total but appears only in
	 * the build-error message.
	 */
	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		// A fresh ReturnInfoVO per call keeps the result of an earlier request from leaking into
		// this one.
		returnInfo = new ReturnInfoVO();
		// getPointInfo, getAuthInfo and getCancelInfo are dereferenced without null checks, so a
		// PaymentInfoVO missing any of them throws NullPointerException here.
		PointInfoVO pointInfo = paymentInfo.getPointInfo();
		storeUid = pointInfo.getAuthInfo().getAuthDptId();
		userId = pointInfo.getUserId();
			point = tradeInfo.getTotalAmount();
		
		String apprDate = paymentInfo.getCancelInfo().getApprDate();
		String apprNUM = paymentInfo.getCancelInfo().getApprNum();
		String jsonParameter="";
		try {
			JSONObject obj = new JSONObject();
			obj.put("storeUid", storeUid);
			obj.put("apprNo", apprNUM);
			obj.put("customerUid", userId);
			obj.put("actDate", apprDate);

			jsonParameter = obj.toString();

        } catch (Exception e) {
    		returnInfo.setErrMsg("parsing Error :"+point);
    		returnInfo.setPayResult(MPayResult.PARSING_ERROR);
        }
        // Every path returns returnInfo. Its payResult, not the branch taken, tells success from
        // failure.
        boolean paySuccess = sendJsonPost(jsonParameter, cancelUrl);
        if(!paySuccess) {
            return returnInfo;
        }
        boolean paySuccess2 = getCancelResultFromJsonString();
        if(!paySuccess2) {
            return returnInfo;
        }
		return returnInfo;
	}

	/**
	 * Balance inquiry: sends storeUid and customerUid to inquireUrl. The answer carries no
	 * approval, so it is read like a cancel answer (remainPoint becomes the usable point).
	 */
	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfo) {
		returnInfo = new ReturnInfoVO();
		PointInfoVO pointInfo = paymentInfo.getPointInfo();
		storeUid = pointInfo.getAuthInfo().getAuthDptId();
		userId = pointInfo.getUserId();

        String jsonParameter="";
        try {
			JSONObject obj = new JSONObject();
			obj.put("storeUid", storeUid);
			obj.put("customerUid", userId);
			jsonParameter = obj.toString();

        } catch (Exception e) {
    		returnInfo.setErrMsg("parsing Error :"+userId);
    		returnInfo.setPayResult(MPayResult.PARSING_ERROR);
        }
        boolean inquirySuccess = sendJsonPost(jsonParameter, inquireUrl);
        if(!inquirySuccess) {
            return returnInfo;
        }
        // The reader's boolean is not needed here, because returnInfo already carries SUCCESS or
        // the error.
        getCancelResultFromJsonString();
		return returnInfo;
	}

	/**
	 * Spends points by sending the total with a leading minus, so a total of 1500 goes out to
	 * payUrl as point -1500.
	 */
	public ReturnInfoVO reqPay(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
	    
		returnInfo = new ReturnInfoVO();
		PointInfoVO pointInfo = paymentInfo.getPointInfo();
		storeUid = pointInfo.getAuthInfo().getAuthDptId();
		authSeqn = pointInfo.getAuthInfo().getAuthSeqn();
		userId = pointInfo.getUserId();
			// The sign is added by string concatenation, so a total that already starts with a
			// minus would go out as --1500.
			point = "-"+tradeInfo.getTotalAmount();
        
        String jsonParameter="";
        try {
        	JSONObject obj = new JSONObject();
        	obj.put("storeUid", storeUid);
        	obj.put("point", point);
        	obj.put("customerUid", userId);
        	jsonParameter = obj.toString();

        } catch (Exception e) {
        	returnInfo.setErrMsg("parsing Error :"+point);
        	returnInfo.setPayResult(MPayResult.PARSING_ERROR);
        }
        boolean paySuccess = sendJsonPost(jsonParameter, payUrl);
        if(!paySuccess) {
            return returnInfo;
        }
        boolean paySuccess2 = getPayResultFromJsonString();
        if(!paySuccess2) {
            return returnInfo;
        }
		return returnInfo;
	}

	/**
	 * Earns points. It is identical to reqPay except that the total is sent unsigned, so 1500 goes
	 * out as 1500 to the same payUrl.
	 */
	@Override
	public ReturnInfoVO reqSave(PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
	    
		returnInfo = new ReturnInfoVO();
		PointInfoVO pointInfo = paymentInfo.getPointInfo();
		storeUid = pointInfo.getAuthInfo().getAuthDptId();
		authSeqn = pointInfo.getAuthInfo().getAuthSeqn();
		userId = pointInfo.getUserId();
		point = tradeInfo.getTotalAmount();
        
        String jsonParameter="";
        try {
			JSONObject obj = new JSONObject();
			obj.put("storeUid", storeUid);
			obj.put("point", point);
			obj.put("customerUid", userId);
			jsonParameter = obj.toString();

        } catch (Exception e) {
    		returnInfo.setErrMsg("parsing Error :"+point);
    		returnInfo.setPayResult(MPayResult.PARSING_ERROR);
        }
        boolean paySuccess = sendJsonPost(jsonParameter, payUrl);
        if(!paySuccess) {
            return returnInfo;
        }
        boolean paySuccess2 = getPayResultFromJsonString();
        if(!paySuccess2) {
            return returnInfo;
        }
		return returnInfo;
	}

	/**
	 * Returns null and sends nothing, so callers get no ReturnInfoVO for this action.
	 */
	@Override
	public ReturnInfoVO reqSaveCancel(PaymentInfoVO paymentInfo,
			TradeInfoVO tradeInfo) {
		return null;
	}

}
