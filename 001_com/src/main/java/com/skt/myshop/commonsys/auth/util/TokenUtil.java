package com.skt.myshop.commonsys.auth.util;

import com.skt.mpay.util.TokenEncoder;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.auth.model.TknVo;

/**
 * 로그인 토큰 해석<br>
 * 토큰은 TokenEncoder 로 암호화한 "usrUid:storeGrpId:만료일시(yyyyMMddHHmmss)" 이다.
 */
public class TokenUtil {

	/**
	 * @param loginToken /settlement/state/login 의 token
	 * @return 토큰 정보, 해석할 수 없으면 null
	 */
	public static TknVo decrypt(String loginToken) {
		if (loginToken == null || loginToken.length() == 0) {
			return null;
		}
		try {
			String[] arrField = TokenEncoder.decrypt(loginToken).split(":");
			return new TknVo(Long.parseLong(arrField[0]));
		} catch (Exception e) {
			Trace.Error("TokenUtil.decrypt failed: " + e);
			return null;
		}
	}
}
