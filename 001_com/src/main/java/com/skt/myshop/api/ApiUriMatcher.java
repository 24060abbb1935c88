/*
 * Extends UriMatcher so that each registered code also maps to a request class, letting the
 * provider turn a matched URI straight into a new BaseRequest instance.
 */
package com.skt.myshop.api;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ApiUriMatcher extends UriMatcher {

	private Map<Integer, Class<?>> mMatchedRequest;

	public ApiUriMatcher(int code)
	{
		super(code);
		mMatchedRequest = new HashMap<Integer, Class<?>>();
	}

	public void addURIWithRequest(String authority, String path, int whatCode, Class<?> request)
	{
		addURI(authority, path, whatCode);
		mMatchedRequest.put(whatCode, request);
	}

	public BaseRequest getMatchedRequest(Uri uri) throws ApiInternalException
	{
		// An unmatched URI yields the NO_MATCH code given to the constructor, which has no map
		// entry, so the method returns null.
		int code = match(uri);

		Class<?> matchedClass = mMatchedRequest.get(code);
		BaseRequest request = null;
		Object instance;
		if (matchedClass == null)
		{
			return null;
		}

		try
		{
			// Needs an accessible no-argument constructor; the non-BaseRequest exception thrown
			// below is caught and rewrapped with the "Cannot make instance" message.
			instance = matchedClass.newInstance(); // == request!

			if (instance instanceof BaseRequest)
			{
				request = (BaseRequest) instance;
			} else
			{
				throw new ApiInternalException("Matched URI is not BaseRequest: " + matchedClass.getSimpleName());
			}

		} catch (Exception e)
		{
			throw new ApiInternalException("Cannot make instance of uri: " + e.getMessage());
		}

		return request;
	}
}
