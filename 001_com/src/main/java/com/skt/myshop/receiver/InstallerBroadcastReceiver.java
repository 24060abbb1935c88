package com.skt.myshop.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.skt.myshop.Launcher;
import com.skt.myshop.assist.Trace;

/**
 * 패키지 교체(업데이트) 후 런처 액티비티를 다시 실행하는 리시버
 * 
 */

public class InstallerBroadcastReceiver extends BroadcastReceiver {

	// 패키지 교체 완료 시 방송되는 액션
	private static final String ACTION_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED";

	// 리시버
	@Override
	public void onReceive(Context context, Intent intent) {

		Trace.Debug("++ InstallerBroadcastReceiver.onReceive()");

		String strAction, strPackage;

		if (intent == null) {
			return;
		}

		// 인텐트에서 액션명과 패키지명을 얻음
		strAction = intent.getAction();
		strPackage = intent.getPackage();

		Trace.Debug("++ InstallerBroadcastReceiver strAction  = [%s]",
				strAction);
		Trace.Debug("++ InstallerBroadcastReceiver strPackage = [%s]",
				strPackage);

		// 액션명이 패키지 교체 액션인지 체크
		if (ACTION_PACKAGE_REPLACED.equalsIgnoreCase(strAction)) {

			// 액티비티 실행용 인텐트
			Intent intentForStartActivity;

			// 인텐트 생성, 현재 Context와 런처가 실행할 Activity 인자로 받음
			intentForStartActivity = Intent.makeRestartActivityTask(new ComponentName(context,
					Launcher.class));
			
			// 현재 컨텍스트에서 런처 액티비티 실행
			context.startActivity(intentForStartActivity);
		}
	}
}
