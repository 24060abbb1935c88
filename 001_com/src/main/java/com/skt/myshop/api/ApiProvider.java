/*
 * Abstract ContentProvider base that the versioned API providers, such as ApiProviderVer1, extend.
 */
package com.skt.myshop.api;

import android.content.ContentProvider;

public abstract class ApiProvider extends ContentProvider {
}
