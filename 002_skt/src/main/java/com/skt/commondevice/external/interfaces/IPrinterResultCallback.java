/*
 * Callback taking one resultCode and one trId per reported result.
 */
package com.skt.commondevice.external.interfaces;

public interface IPrinterResultCallback {
    void sendResult(int resultCode, int trId);
}
