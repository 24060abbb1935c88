/*
 * Defines the integer result codes that go in the "code" field of JSON replies, and builds those
 * replies. Error and reservation replies are formatted by hand as strings wrapped in a "result"
 * object, while success replies are bare JSONObjects holding the code. The error builders strip
 * backslashes and braces from the message and turn double quotes into single quotes, so the
 * message can sit inside the quoted literal without breaking the hand-built JSON.
 */
package com.skt.jerry.assist;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCodes {

	public static final int RESULT_OK 					= 200;
	public static final int RESULT_ORDER_LOCK 			= 602;
	public static final int RESULT_PRINT_ERROR 			= 601;
	public static final int RESULT_SQL_ERROR			= 600;
	
	public static final int RESULT_FAIL 				= 400;
	public static final int RESULT_BAD_REQUEST 			= 401;
	public static final int RESULT_INTERNAL_ERROR 		= 500;
	public static final int RESULT_NOT_MYSHOP_LOGIN 	= 700;
	
	public static final int RESULT_FAIL_LOGIN 			= 411;
	public static final int RESULT_FAIL_OVERDUE 		= 414;
	public static final int RESULT_FAIL_SERVICE_END 	= 413;	
	public static final int RESULT_FAIL_PAYMENT 		= 415;
	public static final int RESULT_FAIL_NAC 			= 416;
	
	public static final int RESULT_NEED_LOGIN 			= 402;
    public static final int RESULT_STORE_NOT_OPENED 	= 403;
    public static final int RESULT_UNPAID_PPOS    		= 404;
	
    public static final int RESULT_FAIL_CLOSE 			= 417;	
    public static final int RESULT_FAIL_NOT 			= 418;
	
    public static final int RESULT_OVER_EXPIRE_DATE  	= 419;
        
    public static final int RESULT_NOT_DEFERRED_PAYMENT	= 420;
    
    public static final int RESULT_OVER_PROMO_DATE = 421;
	
    public static final int RESULT_ORDER_PREPAYMENT 	= 603;
    public static final int RESULT_NO_EXIST_BARCODE 	= 604;
    public static final int RESULT_NO_SEAT              = 605;

    public static final int RESULT_NOT_ORDER_CLEAR 		= 20001;
    
    /**
     * Shorthand that always reports RESULT_INTERNAL_ERROR (500) with the given message.
     */
    public static String makeErrorResult(String msg){
    	return makeErrorResult(RESULT_INTERNAL_ERROR, msg);
    }
    
    /**
     * A null message omits the additional_msg key. For example, code 401 with the message a"b{c}
     * loses its braces to give a"bc, then the quote becomes a single quote, giving
     * {"result":{"code":401, "additional_msg":"a'bc"}}.
     */
    public static String makeErrorResult(int nCode, String msg){
    	String resultJsonString;
    	
    	if(msg != null)
    	{
    		msg = msg.replace("\\", "").replace("{", "").replace("}", "");
    		resultJsonString = String.format("{\"result\":{\"code\":%s, \"additional_msg\":\"%s\"}}", nCode, msg.replace("\"", "'"));
    	}
    	else
    	{
    		resultJsonString = String.format("{\"result\":{\"code\":%s}}", nCode);
    	}
		
		return resultJsonString;
    }

	public static String makeErrorResultWithSummary(int nCode, String msg, String summary)
	{
		String resultJsonString;

		// Both msg and summary must be non-null for either field to appear; if either is null,
		// only the code is written. Unlike msg, summary is inserted exactly as given.
		if(msg != null && summary != null)
		{
			msg = msg.replace("\\", "").replace("{", "").replace("}", "");
			resultJsonString =
					String.format("{" +
							"\"result\":{\"code\":%s, \"additional_msg\":\"%s\", \"summary\":\"%s\"}" +
							"}"	, nCode, msg.replace("\"", "'"), summary);
		}
		else
		{
			resultJsonString = String.format("{\"result\":{\"code\":%s}}", nCode);
		}

		return resultJsonString;
	}
    
	/**
	 * Returns only the inner object, such as {"code":200}, with no "result" wrapper as in the
	 * string builders, so the caller has to nest it.
	 */
	public static JSONObject makeSuccessResult() throws JSONException {
		JSONObject resultCode = new JSONObject();
		resultCode.put("code", ResultCodes.RESULT_OK);
		return resultCode;
	}

	public static JSONObject makeSuccessResultWithSummary(String summary) throws JSONException {
		JSONObject resultCode = new JSONObject();
		resultCode.put("code", ResultCodes.RESULT_OK);
		resultCode.put("summary", summary);
		return resultCode;
	}

	/**
	 * The order number is written into additional_msg as a quoted string. For example, code 200
	 * and order 15 give {"result":{"code":200, "additional_msg":"15"}}.
	 */
	public static String makeSuccessRsvOrder(int nCode, long odrNum) throws JSONException {
		return String.format("{\"result\":{\"code\":%s, \"additional_msg\":\"%s\"}}", nCode, odrNum);
	}
}
