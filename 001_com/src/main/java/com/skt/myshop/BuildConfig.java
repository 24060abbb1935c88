package com.skt.myshop;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
