/*
 * Callbacks for a download: start, progress (length and percentage), then success or failure.
 */
package com.skt.myshop.crm;

public interface CrmDownloadListener {
	public void onStartDownload();
	public void onProgress(int length, int percentage);
	public void onSuccess();
	public void onFailure();
}
