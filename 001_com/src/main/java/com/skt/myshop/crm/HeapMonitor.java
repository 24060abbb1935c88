/*
 * Shows a debug overlay with native heap and Java runtime memory figures in a TextView added
 * directly to a WindowManager, refreshed about once a second. One shared instance keeps the
 * context passed to the first getInstance call. startHeapMonitor adds the overlay and posts
 * heapRefresh, logHeap updates the text and reposts itself while the view exists, and
 * stopHeapMonitor cancels the repost and removes the view. Start and stop do nothing unless the
 * static enableHeapMonitor flag is set.
 */
package com.skt.myshop.crm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Debug;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class HeapMonitor {
	private Context m_context = null;
	private TextView m_textView = null;
	private WindowManager m_wm = null;

	public final static long MB = (1024 * 1024);
	public static boolean enableHeapMonitor = false;

	private static HeapMonitor m_Instance = null;

	HeapMonitor(Context context) {
		m_context = context;
	}

	public static HeapMonitor getInstance(Context context) {
		if (m_Instance == null) {
			m_Instance = new HeapMonitor(context);
		}
		return m_Instance;
	}

	/**
	 * Posted on the overlay view; because logHeap reposts it each time, the one-second loop keeps
	 * running until its callbacks are removed.
	 */
	Runnable heapRefresh = new Runnable() { // Run Heap refresh
		public void run() {
			logHeap();
		}
	};

	public void logHeap() {
		// Byte counts are divided by MB (1048576), so 12582912 bytes shows as 12.00; the first
		// line covers the native heap, the second Java use as totalMemory minus freeMemory, out of
		// maxMemory.
		Double allocated = new Double(Debug.getNativeHeapAllocatedSize())
		/ new Double(MB);
		Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
		Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		StringBuffer sb = new StringBuffer();
		sb.append(df.format(allocated));
		sb.append("MB of ");
		sb.append(df.format(available));
		sb.append("MB (");
		sb.append(df.format(free));
		sb.append("MB free)");

		sb.append("\n");
		sb.append(df.format((Double) ((double) (Runtime.getRuntime()
						.totalMemory() - Runtime.getRuntime()
						.freeMemory()) / MB)));
		sb.append("MB of ");
		sb.append(df.format((Double) ((double) Runtime.getRuntime()
						.maxMemory() / MB)));
		sb.append("MB (");
		sb.append(df.format((Double) ((double) Runtime.getRuntime()
						.freeMemory() / MB)));
		sb.append("MB free)");

		if (m_textView != null) {
			m_textView.setText(sb.toString());
			m_textView.setVisibility(View.VISIBLE);
			// Removing pending callbacks before posting keeps a single refresh chain even if a
			// refresh is already queued.
			m_textView.removeCallbacks(heapRefresh);
			m_textView.postDelayed(heapRefresh, 1000);
		}
	}

	public void stopHeapMonitor() {
		if (enableHeapMonitor) {
			if (m_textView != null) {
				m_textView.setVisibility(View.INVISIBLE);
				m_textView.removeCallbacks(heapRefresh);
			}

			if (m_wm != null) {
				m_wm.removeView(m_textView);
			}
		}
	}

	public void startHeapMonitor() {
		if (enableHeapMonitor) {
			enableHeapMonitorView();
			if (m_textView != null) {
				m_textView.setVisibility(View.VISIBLE);
				m_textView.removeCallbacks(heapRefresh);
				m_textView.postDelayed(heapRefresh, 1000);
			}
		}
	}

	public void enableHeapMonitorView() {
		try {
			// obtain the default window manager through the hidden WindowManagerImpl API
			Class<?> clsWindow = Class.forName("android.view.WindowManagerImpl");
			// getDefault is invoked as a static no-argument method; any exception here or below is
			// caught and printed, and the overlay is then not added.
			Method m = clsWindow.getMethod("getDefault", (Class[]) null);
			m_wm = (WindowManager) m.invoke(null, (Object[]) null);
			LayoutParams params = new LayoutParams();

			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.WRAP_CONTENT;
			// The overlay takes no touches or focus, so input reaches the windows beneath, and it
			// keeps the screen on while shown.
			params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON
							| LayoutParams.FLAG_NOT_TOUCHABLE
							| LayoutParams.FLAG_NOT_FOCUSABLE;
			params.format = PixelFormat.TRANSLUCENT;
			params.type = LayoutParams.TYPE_TOAST;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.setTitle("Toast");

			// An existing TextView is reused, so a repeated call restyles it and adds it again.
			if (m_textView == null) {
				m_textView = new TextView(m_context);
			}
			if (m_textView != null) {
				m_textView.setText("Heap Monitor");
				m_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
				int color = Color.argb(255, 255, 0, 0);
				m_textView.setTextColor(color);
				int bgcolor = Color.argb(255, 0, 255, 255);
				m_textView.setBackgroundColor(bgcolor);
				m_wm.addView(m_textView, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void enableHeapMonitorView2() {
		// Acts only while no overlay view exists yet, and gets the window manager from the
		// context's system service instead of reflection.
		if (m_textView == null) {
			LayoutParams params = new LayoutParams();

			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.WRAP_CONTENT;
			params.type = LayoutParams.TYPE_PHONE;
			params.format = PixelFormat.TRANSLUCENT;
			params.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			m_wm = (WindowManager) m_context.getSystemService(android.content.Context.WINDOW_SERVICE);

			if (m_textView == null) {
				m_textView = new TextView(m_context);
			}
			if (m_textView != null) {
				m_textView.setText("Heap Monitor");
				m_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
				int color = Color.argb(255, 0, 0, 255);
				m_textView.setTextColor(color);
				// Alpha 127 makes this background about half transparent, unlike the opaque cyan
				// in enableHeapMonitorView.
				color = Color.argb(127, 0, 255, 255);
				m_textView.setBackgroundColor(color);
				m_wm.addView(m_textView, params);
			}
		}
	}
}
