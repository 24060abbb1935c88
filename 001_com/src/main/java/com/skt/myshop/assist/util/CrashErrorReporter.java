/*
 * Reports app crashes and manual assertions as JSON. init installs this single instance as the
 * default uncaught-exception handler and stores the context and report URL. On every report,
 * collectExceptionInfo or assertLog builds the stack text, and makeJson adds the app version,
 * device, free storage and memory, and the open-file count. startSendLogThread writes the JSON,
 * the open-file list and memory figures to ClientLogger on the calling thread, then posts the JSON
 * from a new thread. For a real crash, uncaughtException waits up to five seconds for that post
 * before handing the exception to the handler that was installed before. init must run first,
 * because report building reads the stored context.
 */
package com.skt.myshop.assist.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.SysUtility;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the process-wide uncaught-exception handler and also as a manual reporter through
 * sendCurrentStackTrace and assertLog.
 */
public class CrashErrorReporter implements Thread.UncaughtExceptionHandler {
	private static CrashErrorReporter S_mInstance = null;

	/**
	 * Holds the handler that was installed before init. Every crash is passed on to it after the
	 * report.
	 */
	private Thread.UncaughtExceptionHandler mDfltExceptionHandler;
	private boolean mInited = false;
	private static Context mCurContext = null;
	/**
	 * When set, the two uids are added to every later report as posUid and usrUid. When null,
	 * those keys are left out.
	 */
	private Long mPosUid = null;
	private Long mUserUid = null;
	private String mCrashLogUrl = null;
	/**
	 * Shared across threads, so makeJson formats under a lock on it, since SimpleDateFormat is not
	 * thread-safe. The output is 14 digits, year to second.
	 */
	private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private static final String LOG_TAG = "CrashErrorReporter";
	private static final boolean LOG_ENABLED = true;

	/**
	 * The first call creates the instance and every later call returns the same one.
	 */
	public static CrashErrorReporter getInstance() {
		if (S_mInstance == null) {
			S_mInstance = new CrashErrorReporter();
		}
		return S_mInstance;
	}

	/**
	 * Only the first call has any effect. Later calls with a different context or URL are ignored.
	 */
	public void init(Context context, String crashLogUrl) {
		if (!mInited) {
			// setup handler for uncaught exception
			mDfltExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);

			mCurContext = context;
			mInited = true;
			mCrashLogUrl = crashLogUrl;
		}
	}
	
	public void setPosUid(Long uid) {
		mPosUid = uid;
	}
	
	public void setUserUid(Long uid) {
		mUserUid = uid;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (LOG_ENABLED) print("@Override uncaughtException");

		String resultJson = collectExceptionInfo(t, e);
		if (LOG_ENABLED) print("sending json: " + resultJson);

		// Parses the JSON again only to print each stack and cause line. If either key is missing,
		// getString throws before any loop runs, so nothing is printed, and the exception is
		// swallowed.
		if (LOG_ENABLED) {
			try {
				JSONObject json = new JSONObject(resultJson);
				String stack = json.getString("stack");
				String cause = json.getString("cause");
				for (String s : stack.split("\n")) {
					print("sended stack line: " + s);
				}
				for (String s : cause.split("\n")) {
					print("sended cause line: " + s);
				}
			}
			catch (JSONException e1) {
			}
		}

		// Waits at most 5000 ms for the post. If the wait is interrupted, the interrupt flag is
		// set again and the exception is still passed on below.
		Thread sender = startSendLogThread(resultJson);
		try {
			sender.join(5000);
		}
		catch (InterruptedException e2) {
			Thread.currentThread().interrupt();
		}

		// The previous handler runs once the send thread has finished, or after 5 seconds.
		mDfltExceptionHandler.uncaughtException(t, e);
	}

	/**
	 * Reports the calling thread's current stack without a throwable. collectExceptionInfo then
	 * builds a "FATAL EXCEPTION OCCURED!" header followed by one tab-indented line per frame. The
	 * caller does not wait for the send.
	 */
	public void sendCurrentStackTrace() {
		Thread currentThread = Thread.currentThread();
		String resultJson = collectExceptionInfo(currentThread, null);
		if (LOG_ENABLED) print("sending fatal exception: " + resultJson);
		startSendLogTask(resultJson);
	}

	/**
	 * The report is prefixed with the file and line of the frame at index 3 of the current
	 * thread's trace. For example, "Foo.java (42)" followed by a blank line and a tab, then
	 * strStack. strCause becomes the cause field.
	 */
	public void assertLog(String strStack, String strCause) {
		String sLogs = "";

		String strFileName = Thread.currentThread().getStackTrace()[3].getFileName();
		int nLineNumber = Thread.currentThread().getStackTrace()[3].getLineNumber();
		sLogs += strFileName + " (" + nLineNumber + ")\n\n";
		sLogs += "	" + strStack;

		final String resultJson = makeJson(sLogs, strCause);

		startSendLogTask(resultJson);
	}

	public void assertLog(String logs) {
		String sLogs = "";

		String strFileName = Thread.currentThread().getStackTrace()[3].getFileName();
		int nLineNumber = Thread.currentThread().getStackTrace()[3].getLineNumber();
		sLogs += strFileName + " (" + nLineNumber + ")\n\n";
		sLogs += "	" + logs;

		final String resultJson = makeJson(sLogs, null);

		startSendLogTask(resultJson);
	}

	/**
	 * Prints the exception's full stack trace into a string and sends it through the one-argument
	 * overload, with no cause field.
	 */
	public void assertLog(java.lang.Exception e) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		String stackTrace = result.toString();

		String sLogs = "";
		sLogs += stackTrace;

		assertLog(sLogs);
	}

	/**
	 * Starts the send without keeping the thread, so manual reports never block the caller.
	 */
	private void startSendLogTask(final String resultJson) {
		startSendLogThread(resultJson);
	}

	/**
	 * The local log lines are written on the calling thread before the sender starts. They are
	 * kept even when no URL is set, in which case run() returns at once.
	 */
	private Thread startSendLogThread(final String resultJson) {
		// write last log
		ClientLogger.infoLog(CrashErrorReporter.class, resultJson);
		
		// get open files status
		{
			List<String> fdlist = getFileDescriptorList();
			for (String file : fdlist) {
				ClientLogger.infoLog(CrashErrorReporter.class, "[FD]" +
						file);
			}
		}
		
		// get process memory status
		ClientLogger.infoLog(CrashErrorReporter.class, "[MI]" +
				convertMemoryInfoToString(getProcessMemoryInfo()));

		Thread sender = new Thread() {

			@Override
			public void run() {
				if (mCrashLogUrl == null || mCrashLogUrl.isEmpty()) {
					return;
				}

				// need check network
				sendCrashErrorHTTP(mCurContext, resultJson, mCrashLogUrl);
			}
		};
		sender.start();
		return sender;
	}

	/**
	 * Each key is added only when its value is non-null. A failure while reading the package or
	 * build info is swallowed and just leaves those keys out. If any put throws JSONException, the
	 * fixed internal-error object is returned instead.
	 */
	private String makeJson(String stack, String cause) {
		final String errStatus = "{\"internal-error\":\"making json error\"}";

		PackageInfo pi;
		String version = null;
		String osVersion = null;
		String deviceModel = null;
		String crashDate = null;

		try {
			if (version == null || version.isEmpty()) {
				PackageManager pm = mCurContext.getPackageManager();
				if (pm != null) {
					pi = pm.getPackageInfo(mCurContext.getPackageName(), 0);
					if (pi != null) {
						version = pi.versionName;
					}
				}
			}

			osVersion = Build.VERSION.RELEASE;
			deviceModel = Build.MODEL;
		}
		catch (Exception e) {
		}

		synchronized (mDateFormat) {
			Date date = new Date();
			crashDate = mDateFormat.format(date);
		}

		JSONObject json = new JSONObject();
		try {
			if (mPosUid != null) json.put("posUid", mPosUid);
			if (mUserUid != null) json.put("usrUid", mUserUid);
			if (version != null) json.put("posVer", version);
			if (osVersion != null) json.put("osVer", osVersion);
			if (deviceModel != null) json.put("hwMdlNm", deviceModel);
			if (crashDate != null) json.put("crtYmdHms", crashDate);
			// Both byte counts are divided by 1024 before the int cast, so the values are in KB.
			// For example, 4,096,000 bytes gives 4000.
			json.put("stoMemVal", (int) (getAvailableInternalStorageSize() / 1024));
			json.put("sysMemVal", (int) (getFreeMemorySize() / 1024));
			json.put("fileDescCnt", getFileDescriptorCount());
			json.put("memInfo", convertMemoryInfoToString(getProcessMemoryInfo()));
			if (stack != null) json.put("stack", stack);
			if (cause != null) json.put("cause", cause);
		}
		catch (JSONException e) {
			return errStatus;
		}

		return json.toString();
	}

	/**
	 * Free space on the data partition is available blocks times block size. For example, 1000
	 * blocks of 4096 bytes gives 4,096,000 bytes.
	 */
	private long getAvailableInternalStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Returns the system-wide available memory in bytes, as ActivityManager reports it.
     */
    private long getFreeMemorySize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = 
                (ActivityManager) mCurContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    
	/**
	 * For a throwable, stackTrace is its printed trace. The same writer keeps collecting each
	 * nested cause, so causeString is the writer's whole text after the last cause: the main trace
	 * followed by every cause trace. With no throwable, the thread's current frames are used and
	 * no cause is set.
	 */
	private String collectExceptionInfo(Thread t, Throwable e) {
		String stackTrace = null;
		String causeString = null;
		if (e != null) {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);

			stackTrace = result.toString();

			Throwable cause = e.getCause();

			while (cause != null) {
				cause.printStackTrace(printWriter);
				causeString = result.toString();
				cause = cause.getCause();
			}
		}
		else if (t != null) {
			StackTraceElement[] traces = t.getStackTrace();

			stackTrace = "FATAL EXCEPTION OCCURED!\n";
			for (StackTraceElement stack : traces) {
				stackTrace += "\t";
				stackTrace += stack.toString() + "\n";
			}
		}

		return makeJson(stackTrace, causeString);
	}

	/**
	 * POSTs the JSON as a UTF-8 application/json body with the custom User-Agent. The response is
	 * not read. Encoding, protocol and I/O failures are only logged, so the caller never sees
	 * them.
	 */
	private void sendCrashErrorHTTP(Context _context, String abjParams, String url) {
		if (LOG_ENABLED) print("SendCrashErrorHTTP: " + url);
		String sError = null;

		HttpClient httpClient = getNewHttpClient();

		HttpPost post = new HttpPost(url);
		try {
			StringEntity se = new StringEntity(abjParams, HTTP.UTF_8);
			se.setContentType("application/json;charset=" + HTTP.UTF_8);
			post.setEntity(se);

			post.addHeader("User-Agent", makeUserAgent(mCurContext));
			httpClient.execute(post);
		}
		catch (UnsupportedEncodingException e) {
			sError = e.getMessage();
		}
		catch (ClientProtocolException e) {
			sError = e.getMessage();
		}
		catch (IOException e) {
			sError = e.getMessage();
		}

		if (sError != null) {
			if (LOG_ENABLED) Log.e(LOG_TAG, "!Error SendCrashErrorHTTP: " + sError);
		}

		if (LOG_ENABLED) print("End of send log");
	}

	/**
	 * Registers port 80 for http and port 443 for https on a thread-safe connection manager, using
	 * HTTP/1.1 with UTF-8 content. If any step throws, it falls back to a DefaultHttpClient with
	 * its default settings.
	 */
	public HttpClient getNewHttpClient() {
		DefaultHttpClient result = null;
		try {
			// default socket factory: system trust store and hostname verification
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			result = new DefaultHttpClient(ccm, params);
		}
		catch (Exception e) {
			result = new DefaultHttpClient();
		}
		return result;
	}
	
	
	/**
	 * Builds semicolon-terminated key=value pairs, for example
	 * "model=X;os=Android;os_version=Y;app_name=Z;app_version=5;firmware_version=W;". A null
	 * context throws IllegalArgumentException.
	 */
	private String makeUserAgent(final Context context) {
		if (context == null) throw new IllegalArgumentException("context is null...!!");

		String userAgent = "";
		String model = Build.MODEL;
		userAgent += "model=" + model + ";";

		String os = "Android";
		userAgent += "os=" + os + ";";

		String os_version = Build.VERSION.RELEASE;
		userAgent += "os_version=" + os_version + ";";

		String app_name = CONFIG.PACKAGE_NAME;
		userAgent += "app_name=" + app_name + ";";

		String app_version = String.valueOf(SysUtility.getVersionCode(context, context.getPackageName()));
		userAgent += "app_version=" + app_version + ";";

		String firmware_version = android.os.Build.DISPLAY;
		userAgent += "firmware_version=" + firmware_version + ";";

		Trace.Debug(">> ### userAgent = " + userAgent);
		return userAgent;
	}
	
	
	/**
	 * Asks for the memory figures of this process only. When the result is null or empty, it
	 * returns a new Debug.MemoryInfo instead.
	 */
	private Debug.MemoryInfo getProcessMemoryInfo() {
        ActivityManager activityManager = 
                (ActivityManager) mCurContext.getSystemService(Context.ACTIVITY_SERVICE);
        int myPid = android.os.Process.myPid();
        int[] myMempid = new int[] { myPid };
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(myMempid);
        if (memoryInfo != null && memoryInfo.length >= 1) { 
            return memoryInfo[0];
        }
        return new Debug.MemoryInfo();
    }
    
    /**
     * Writes 12 comma-separated key:value pairs in a fixed order. First come the totals (private
     * dirty, PSS, shared dirty), then the native, Dalvik and other values in that same order.
     * Debug.MemoryInfo reports these in kB.
     */
    private String convertMemoryInfoToString(Debug.MemoryInfo memoryInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("tpd:").append( memoryInfo.getTotalPrivateDirty())
                .append(",");
        sb.append("tps:").append( memoryInfo.getTotalPss())
                .append(",");
        sb.append("tsd:").append( memoryInfo.getTotalSharedDirty())
                .append(",");
        sb.append("npd:").append( memoryInfo.nativePrivateDirty)
                .append(",");
        sb.append("nps:").append( memoryInfo.nativePss)
                .append(",");
        sb.append("nsd:").append( memoryInfo.nativeSharedDirty)
                .append(",");
        sb.append("dpd:").append( memoryInfo.dalvikPrivateDirty)
                .append(",");
        sb.append("dps:").append( memoryInfo.dalvikPss)
                .append(",");
        sb.append("dsd:").append( memoryInfo.dalvikSharedDirty)
                .append(",");
        sb.append("opd:").append( memoryInfo.otherPrivateDirty)
                .append(",");
        sb.append("ops:").append( memoryInfo.otherPss)
                .append(",");
        sb.append("osd:").append( memoryInfo.otherSharedDirty);
        return sb.toString();
    }
    
	/**
	 * Counts the entries in /proc/<pid>/fd, one for each open descriptor. Returns -1 when that
	 * directory cannot be listed.
	 */
	public static int getFileDescriptorCount() {
		// Get the process id.
    	int pid = android.os.Process.myPid();
        
        File f = new File("/proc/" + String.valueOf(pid) + "/fd");
        File[] files = f.listFiles();

        return files == null ? -1 : files.length;
    }
    
    /**
     * Returns an empty list when /proc/<pid>/fd cannot be listed. An IOException while resolving
     * paths stops the loop and keeps the entries collected so far.
     */
    public static List<String> getFileDescriptorList() {
        // Get the process id.
    	int pid = android.os.Process.myPid();
        
    	List<String> result = new ArrayList<String>();
    	
        File f = new File("/proc/" + String.valueOf(pid) + "/fd");
        File[] files = f.listFiles();

        try {
            if(files == null) {
            } else {
                StringBuilder b = new StringBuilder();

                for(File file : files) {
                    if(file != null) {
                        b.setLength(0);
                        
                        // Grab the canonicalized path.
                        String canonDir = file.getCanonicalPath();
                        // Add the separator char if we're dealing w/ a dir.
                        String dflag = (file.isDirectory() ? "/" : "");
                        // An entry whose canonical path differs from its absolute path is a link.
                        // It is shown as "name->target". Otherwise the path is shown, with "/"
                        // added for directories.
                        if(canonDir.equals(file.getAbsolutePath())) {
                            result.add(b.append(canonDir).append(dflag).toString());
                        } else {
                            result.add(file.getName() + "->" + canonDir);
                        }
                    }
                }

            }
        } catch(IOException ie) {
            ie.printStackTrace();
        }

        return result;
    }
    
	/**
	 * Writes at debug level under the CrashErrorReporter tag.
	 */
	private void print(String msg) {
		if (LOG_ENABLED) Log.d(LOG_TAG, msg);
	}
}
