/*
 * Unchecked exception that pairs an ErrorCode with an exp flag and a sorted map of extra
 * properties. Constructors take exp from the code unless it is passed explicitly. wrap turns any
 * Throwable into an MPException, and set and get attach and read properties, which printStackTrace
 * writes before the stack trace and cause.
 */
package com.skt.mpay.debug;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

public class MPException extends RuntimeException {

	/**
	 * TreeMap keeps the keys sorted, so printStackTrace lists properties in key order.
	 */
	private final Map<String, Object> properties = new TreeMap<String, Object>();
	private boolean exp; 

	private ErrorCode errCode;

	private static final long serialVersionUID = 1L;

	/**
	 * errCode must not be null here, since isExp is called on it.
	 */
	public MPException(ErrorCode errCode) {
		super();
		this.errCode = errCode;
		this.exp = errCode.isExp();
	}

	public MPException(ErrorCode errCode, boolean exp) {
		super();
		this.errCode = errCode;
		this.exp = exp;
	}

	public MPException(ErrorCode errCode, Throwable throwable) {
		super(throwable);
		this.errCode = errCode;
		this.exp = errCode.isExp();
	}

	public MPException(ErrorCode errCode, String detailMessage) {
		super(detailMessage);
		this.errCode = errCode;
		this.exp = errCode.isExp();
	}

	public MPException(ErrorCode errCode, String detailMessage, boolean exp) {
		super(detailMessage);
		this.errCode = errCode;
		this.exp = exp;		
	}
	
	public MPException(ErrorCode errCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.errCode = errCode;
		// wrap() may pass a null code
		this.exp = errCode != null && errCode.isExp();
	}

	public static MPException wrap(Throwable e) {
		return wrap(e, null);
	}

	/**
	 * Returns e itself when it is already an MPException and code is null or equal to its code;
	 * otherwise it builds a new one with code, e's message and e as cause. Example: wrapping an
	 * IOException with no code gives an MPException whose errCode is null and whose exp is false.
	 */
	public static MPException wrap(Throwable e, ErrorCode code) {
		MPException exception = null;

		if (e instanceof MPException) {
			exception = (MPException) e;
			if (code != null && code != exception.getErrCode())
				exception = new MPException(code, e.getMessage(), e);
		} else
			exception = new MPException(code, e.getMessage(), e);

		return exception;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) properties.get(key);
	}

	public ErrorCode getErrCode() {
		return errCode;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
	
	public boolean isExp() {
		return exp;
	}

	@Override
	public void printStackTrace(PrintStream errstream) {
		synchronized (errstream) {
			PrintWriter writer = new PrintWriter(errstream);
			printStackTrace(writer);
		}
	}

	@Override
	public void printStackTrace(PrintWriter writer) {
		synchronized (writer) {
			writer.println(this);
			writer.println("\t-------------------------------");
			
			if (errCode != null) {
				writer.println("\t" + errCode + ":" + errCode.getClass().getName());
			}

			for (String key : properties.keySet()) {
				writer.println("\t" + key + "=[" + properties.get(key) + "]");
			}
			
			writer.println("\t-------------------------------");
			StackTraceElement[] trace = getStackTrace();
			for (int i = 0; i < trace.length; i++) {
				writer.println("\tat " + trace[i]);
			}

			Throwable ourCause = getCause();
			if (ourCause != null) {
				ourCause.printStackTrace(writer);
			}
			
			writer.flush();
		}
	}

	public MPException set(String key, Object value) {
		properties.put(key, value);
		return this;
	}

	/**
	 * exp is not recomputed from the new code.
	 */
	public MPException setErrorCode(ErrorCode errCode) {
		this.errCode = errCode;
		return this;
	}
	
	public void setExp(boolean exp) {
		this.exp = exp;
	}

}
