package kr.dratelix.java.van;

import kr.dratelix.java.exception.KcpGenException;

/**
 * Stand-in for the KCP VAN SDK class CryptTrack2Data (the SDK and its cipher are not available).
 * KcpThread calls it to prepare the cash-receipt id of a net cancel; this plain stand-in checks
 * the id and hands it on unenciphered.
 */
class CryptTrack2Data {

	static String cryptCard_KCP_Cash(String info, int mode) throws KcpGenException {
		if (info == null || info.trim().length() == 0) {
			throw new KcpGenException("XX21", "cash id empty (mode " + mode + ")");
		}
		return info.trim();
	}
}
