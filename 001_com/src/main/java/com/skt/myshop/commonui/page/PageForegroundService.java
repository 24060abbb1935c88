/*
 * A started, unbound service that, on the foreground action, posts one notification and enters the
 * foreground; tapping the notification reopens the page named in the intent, and destroying the
 * service removes the notification.
 */
package com.skt.myshop.commonui.page;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

/**
 * 앱이 백그라운드로 간 동안 foreground 상태를 유지하는 서비스.
 * Page.startForgroundServcie() 가 action ".FOREGROUND" 와 extra "class_name"(Activity.getLocalClassName()) 으로 시작하고,
 * 알림을 누르면 그 페이지로 돌아간다. Page.stopForgroundServcie() 의 stopService 로 끝난다.
 */
public class PageForegroundService extends Service {

	public static final String ACTION_FOREGROUND = "com.skt.myshop.commonui.page.PageForegroundService.FOREGROUND";
	private static final int NOTIFICATION_ID = 1001;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Trace.Debug(">> PageForegroundService.onStartCommand(%s)", intent);

		if (intent != null && ACTION_FOREGROUND.equals(intent.getAction())) {
			Intent pageIntent = new Intent();
			// The extra is appended to the package name after a dot, so a missing extra yields a
			// class name ending in .null.
			pageIntent.setClassName(this, getPackageName() + "." + intent.getStringExtra("class_name"));
			pageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so a later start
			// points the notification at the latest page.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			int nIcon = getApplicationInfo().icon;
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(nIcon != 0 ? nIcon : android.R.drawable.sym_def_app_icon)
					.setContentTitle(getString(R.string.app_name))
					.setContentIntent(pendingIntent)
					.build();
			// A fixed id means repeated starts replace the same notification rather than adding
			// new ones.
			startForeground(NOTIFICATION_ID, notification);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Trace.Debug(">> PageForegroundService.onDestroy()");
		stopForeground(true);
		super.onDestroy();
	}
}
