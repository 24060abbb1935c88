/*
 * Holds the numeric result codes, the request path and the message IDs shared by the POS protocol
 * classes. Of these, the shown parseResult methods compare only PROT_POS_SUCCESS, turned into the
 * string "200", against a response's result code, and PATH_POS_CRM_API is the path every request
 * class here passes to its base constructor.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

public class PosProt {
	/**
	 * Compared as text, so a result code of "200" counts as success and any other string counts as
	 * failure in ProtBaseJsonResponse.
	 */
	public static final int PROT_POS_SUCCESS 				= 200;

	/**
	 * Error result codes: each name carries its own value, so adding one means picking a number
	 * not yet in this list.
	 */
	public static final int PROT_ERROR_POS_REG_300 			= 300;
	public static final int PROT_ERROR_POS_REG_301 			= 301;
	public static final int PROT_ERROR_POS_REG_400 			= 400;
	public static final int PROT_ERROR_POS_REG_401 			= 401;
	public static final int PROT_ERROR_POS_REG_402 			= 402;
	public static final int PROT_ERROR_POS_REG_403 			= 403;
	public static final int PROT_ERROR_POS_REG_404 			= 404;
	public static final int PROT_ERROR_POS_REG_405 			= 405;
	public static final int PROT_ERROR_POS_REG_411 			= 411;
	public static final int PROT_ERROR_POS_REG_413 			= 413;
	public static final int PROT_ERROR_POS_REG_414 			= 414;
	public static final int PROT_ERROR_POS_REG_420 			= 420;
	public static final int PROT_ERROR_POS_REG_500 			= 500;
	public static final int PROT_ERROR_POS_REG_600 			= 600;
	public static final int PROT_ERROR_POS_REG_602 			= 602;
	public static final int PROT_ERROR_POS_REG_603 			= 603;
	public static final int PROT_ERROR_POS_REG_604 			= 604;
	public static final int PROT_ERROR_POS_REG_605 			= 605;
	public static final int PROT_ERROR_POS_REG_1503 			= 1503;

	/**
	 * Passed as strPath by ProtPosCrmApi and by each ProtCrmToPos request class shown.
	 */
	public static final String PATH_POS_CRM_API = "crmApi";
	
	/**
	 * The IDs below run from 100 to 114 with each value used once, but they are not declared in
	 * numeric order (LOGOUT is 107, CRM_API is 101), so a new ID should take 115 or above to stay
	 * unique.
	 */
	public static final int ID_POS_LOGIN 					= 100;
	public static final int ID_POS_LOGOUT					= 107;
	public static final int ID_POS_CRM_API					= 101;
	public static final int ID_POS_CRM_MEMBER_AGREE_RESULT	= 103;
	public static final int ID_POS_CRM_MEMBER_QUERY_RESULT	= 102;
	public static final int ID_POS_CRM_MEMBER_CERT_RESULT	= 104;
	public static final int ID_POS_TO_CRM_CANCEL			= 105;
	public static final int ID_POS_TO_CRM_MEMBER_QUERY		= 106;
	public static final int ID_POS_TO_CRM_ORDER				= 108;

	public static final int ID_POS_MEMBER_INFO             	= 109;
	public static final int ID_POS_MEMBER_EARNUSE          	= 110;
	
	public static final int ID_POS_TO_CRM_MEMBER_CERT		= 111;
	public static final int ID_POS_TO_CRM_MEMBER_AGREE		= 112;

	public static final int ID_POS_TO_CRM_STANDBY			= 113;
	public static final int ID_CRM_TO_POS_SIGN_STATUS		= 114;

}
