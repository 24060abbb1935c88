/*
 * Runs a Callable on a background thread through AsyncTask and reports the outcome to an
 * MPayCallback. Set the callable and callback with the chained setters before execute.
 * doInBackground keeps any Exception thrown by the callable in a field, and onPostExecute checks
 * that field to choose between exceptionOccured and onResulted.
 */
package com.skt.mpay.biz;

import android.os.AsyncTask;

import com.skt.mpay.debug.MPException;

import java.util.concurrent.Callable;

public class MPayExecutor<T> extends AsyncTask<Void, Void, T> {
	
	private MPayCallback<T> callback;
	private Callable<T> callable;
	/**
	 * Written by doInBackground and read afterwards in onPostExecute; when it is set, the result
	 * passed on stays null.
	 */
	private Exception exception;
	
	private void attachExecutor(MPayCallback<T> callback) {
		if(callback instanceof MPayExecutorAware)
			((MPayExecutorAware<T>) callback).setMPayExecutor(this);
	}

	private void notifyAborted(final T result) {
		if (callback != null)
			callback.onAborted(result);
	}

	private boolean hasException() {
		return exception != null;
	}
	
	private void notifyException() {
		if (callback != null)
			callback.exceptionOccured(exception);
	}

	private void notifyResult(final T result) {
		if (callback != null)
			callback.onResulted(result);
	}
	
	@Override
	protected T doInBackground(final Void... params) {
		T result = null;
		// A null callable throws NullPointerException here, and it is stored like any other
		// failure.
		try {
			result = callable.call();
		} catch (MPException e) {
			exception = e;
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected void onPostExecute(final T result) {
		if (isCancelled())
			notifyAborted(result);
		if (hasException())
			notifyException();
		else
			notifyResult(result);
	}

	@Override
	protected void onCancelled(final T result) {
		notifyAborted(result);
	}

	@Override
	protected void onPreExecute() {

	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
	
	public MPayExecutor<T> setCallable(final Callable<T> callable) {
		this.callable = callable;
		return this;
	}
	
	public MPayExecutor<T> setCallback(MPayCallback<T> callback) {
		this.callback = callback;
		// A callback that implements MPayExecutorAware receives a reference to this executor here.
		attachExecutor(callback);
		return this;
	}

}
