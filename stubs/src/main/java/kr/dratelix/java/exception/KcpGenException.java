package kr.dratelix.java.exception;

/**
 * Stand-in for the KCP VAN SDK exception KcpGenException (the SDK is not available): thrown by
 * the SDK's data conversions with an error code and message.
 */
public class KcpGenException extends Exception {

	public KcpGenException(String errCD, String errMsg) {
		super(new ErrInfo(errCD, errMsg).toString());
	}
}
