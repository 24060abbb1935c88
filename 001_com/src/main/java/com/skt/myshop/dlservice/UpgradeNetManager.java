/*
 * Downloads an app package over HTTP into a local file while broadcasting progress, then checks
 * the file's size against the server's Content-Length. requestUpgradeApp opens a Connector to the
 * URL, reads the declared length, builds the file path through DLUtility, and streams the body
 * into that file in chunks of up to UPGRADE_BYTE bytes. Progress goes out as broadcasts through
 * the running UpgradeService, so that service must already be created. A failed download deletes
 * the partial file and always closes the connection.
 */
package com.skt.myshop.dlservice;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dlservice.finals.UpgraderCONSTS;
import com.skt.myshop.dlservice.net.Connector;
import com.skt.myshop.dlservice.util.DLUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpgradeNetManager {
	//-- Data Members.

	private Connector m_conn = null;

	private static final int 						UPGRADE_BYTE = 16384;
	private static final int 						REPORT_TIME_GAP = 500;


	/**
	 * Inside the connect and download blocks, any exception other than UpgraderException is caught
	 * and replaced by a new UpgraderException with no cause; nType and strPackageName pass
	 * unchanged into every progress broadcast.
	 */
	@TargetApi(3)
	public void requestUpgradeApp(String strPackageName, String strURL, int nType) throws UpgraderException {
		Trace.Debug("++ UpgradeNetManager.requestUpgradeApp(" + strURL + ")");

		int          nCurrentSize = 0;
		byte[]       abBuf = new byte[UPGRADE_BYTE+1];
		boolean      bResult;

		m_conn = new Connector(UpgradeService.getServiceApp());
		m_conn.addHeaderInfo("Host", getHostWithPort(strURL));
		m_conn.addHeaderInfo("Content-Length", "0");

		bResult = false;
		try {
			m_conn.connect(strURL);
			bResult = true;
		} catch(UpgraderException e2) {
			e2.printStackTrace();
			throw e2;
		} catch(Exception e) {
			e.printStackTrace();
			throw new UpgraderException();
		} finally {
			// The connection is dropped here only when connect failed; on success it stays open
			// for the reads below and is closed in the download block's finally.
			if(bResult == false) {
				if(m_conn != null)
					m_conn.disconnect();
			}
		}

		// Get File Size
		String   strTotal = String.valueOf(m_conn.getResponseHeaderInfo("Content-Length"));
		Trace.Debug("++ strTotal = " + strTotal);

		if(strTotal == null || strTotal.length() <= 0) {
			throw new UpgraderException();
		}

		// Get App Name
		String   strName = DLUtility.getAppName(strURL);
		Trace.Debug("++ strName = " + strName);

		int       nTotal = Integer.parseInt(strTotal);
		// The first broadcast reports 0 of nTotal before any bytes arrive; nTotal is the divisor
		// for every percentage, so a length of zero makes that division throw ArithmeticException.
		sendReportProgress(strName, strPackageName, nType, 0, nTotal);

		// Make . File Full Path
		String strFilePath = DLUtility.makeFilePath(UpgradeService.getServiceApp(), strName);
		Trace.Debug("++ strFilePath = " + strFilePath);

		File file = null;
		FileOutputStream outputStream = null;
		int       nSize;
		int       nOffset;
		long      lTimeNow;
		long        lReportTime = 0;
		boolean  bWriteResult = false;

		try {
			file = new File(strFilePath);

			// Open the file world readable so the package installer can read it.
			ParcelFileDescriptor pfd;
			// TRUNCATE empties any file already at this path, so the size check below counts only
			// bytes from this download.
			int mode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
					| ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_APPEND
					| ParcelFileDescriptor.MODE_WORLD_READABLE;
			pfd = ParcelFileDescriptor.open(file, mode);
			outputStream = new FileOutputStream(pfd.getFileDescriptor());

			Trace.Debug("++ abBuf.length = " + abBuf.length);

			nOffset = 0;
			// Each chunk is read to offset zero and written straight out, which returns nOffset to
			// zero before the next read, while nCurrentSize keeps the running total.
			while((nSize = m_conn.read(abBuf, nOffset, UPGRADE_BYTE)) != -1) {
				nCurrentSize += nSize;
				nOffset += nSize;

				if(nOffset <= UPGRADE_BYTE) {
					outputStream.write(abBuf, 0, nOffset);
					nOffset = 0;
				}

				Thread.yield();

				// Send Report Status
				lTimeNow = System.currentTimeMillis();
				// lReportTime starts at zero, so the first chunk always triggers a report; after
				// that, chunks arriving every 100 ms give one report every sixth chunk, since the
				// gap must exceed 500.
				if ((lTimeNow - lReportTime) > REPORT_TIME_GAP) {
					sendReportProgress(strName, strPackageName, nType, nCurrentSize, nTotal);
					Thread.yield();
					lReportTime = lTimeNow;
				}
			}

			if(nOffset > 0) {
				outputStream.write(abBuf, 0, nOffset);
			}

			outputStream.close();
			outputStream = null;

			// The stream is closed first so the length on disk includes every written byte before
			// it is compared with the declared total.
			long lFileSize = file.length();

			Trace.Debug("++ @@@@ lFileSize = " + lFileSize);
			Trace.Debug("++ @@@@ nTotal = " + nTotal);

			// File Size Mismatched...
			if(lFileSize != nTotal) {
				Trace.Debug("-- NetManager.requestUpgradeApp() throw new MRUpgraderException()");
				throw new UpgraderException();
			}

			sendReportProgress(strName, strPackageName, nType, nTotal, nTotal);
			bWriteResult = true;
		} catch(UpgraderException e2) {
			e2.printStackTrace();
			throw e2;
		} catch(Exception e) {
			e.printStackTrace();
			throw new UpgraderException();
		} finally {
			if(outputStream != null) {
				try {
					outputStream.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}

			// bWriteResult is set only after the size check and final report succeed, so any
			// earlier failure removes the partial file.
			if(bWriteResult == false && file != null) {
				file.delete();
			}

			if(m_conn != null) {
				m_conn.disconnect();
				m_conn = null;
			}
		}
	}


	/**
	 * Broadcasts progress with the truncated integer percentage nCurrent * 100 / nTotal; for
	 * example 8192 of 32768 bytes gives 819200 / 32768 = 25.
	 */
	private void sendReportProgress(String strName, String strPackageName, int nType, int nCurrent, int nTotal) {

		int nCurrentRate = (nCurrent * 100) / nTotal;

		Intent intent = new Intent();
		intent.setAction(UpgraderCONSTS.ACTION_UPGRADE_DOWN_PROGRESS);
		intent.putExtra(UpgraderCONSTS.KEY_TYPE, nType);
		intent.putExtra(UpgraderCONSTS.KEY_APP_NAME, strName);
		intent.putExtra(UpgraderCONSTS.KEY_APP_PACKAGE_NAME, strPackageName);
		intent.putExtra(UpgraderCONSTS.KEY_PROG_PERCENT, nCurrentRate);
		intent.putExtra(UpgraderCONSTS.KEY_PROG_CURRENT, nCurrent);
		intent.putExtra(UpgraderCONSTS.KEY_PROG_TOTAL, nTotal);
		UpgradeService.getServiceApp().sendBroadcast(intent);

		Trace.Debug(">> (UPGRADER)PROGRESS NAME[%s], PKG_NAME[%s], TYPE[%s]", strName, strPackageName, nType);
		Trace.Debug(">> (UPGRADER)PROGRESS report (" + nCurrent + "/" + nTotal + " : " + nCurrentRate + "%)");
	}


	/**
	 * Extracts the host[:port] part of the given URL.
	 */
	private String getHostWithPort(String strURL) {
		String strHost = "";

		if(UtilStr.isEmpty(strURL) == true) {
			return strHost;
		}

		Trace.Debug("++ UpgradeNetManager.getHostWithPort(" + strURL + ")");

		int nStart = strURL.indexOf("://", 0) + 3;
		Trace.Debug(">> nS = " + nStart);
		if(nStart < 0) {
			return strHost;
		}

		// The URL needs a slash after the host, since substring throws for an end of -1; in the
		// same example nEnd is 11, giving "h:80".
		int nEnd = strURL.indexOf("/", nStart + 1);
		Trace.Debug(">> nE = " + nEnd);

		strHost = strURL.substring(nStart, nEnd);
		Trace.Debug("-- UpgradeNetManager.getHostWithPort(" + strHost + ")");

		return strHost;
	}
}
