/*
 * Turns download-service broadcasts about upgrade progress, download completion, install
 * completion and download errors into calls on the shared UpgradeManager. onReceive matches the
 * action string, reads that action's own fields from the intent extras, logs them and passes them
 * on. An action matching none of the four is only logged.
 */
package com.skt.myshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.manager.UpgradeManager;

public class UpgradeReceiver extends BroadcastReceiver
{
	/**
	 * onReceive
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Trace.Info("++ UpgradeReceiver.onReceive()");

		String strAction = "";
		String strPackageName = "";
		String strName = "";
		int nType = 0;
		int nErrorCode = 0;
		int nCurrentRate = 0;
		int nTotal = 0;
		int nCurrent = 0;
		String strErrorMessage = "";
		// The bundle is read only inside the four action branches; Bundle.getInt gives 0 for a
		// missing key and getString gives null, so absent fields reach the manager as 0 or null.
		Bundle bundle = intent.getExtras();
		UpgradeManager UpgradeManager = null;

		// 리시버로 부터 필요 정보 얻기
		strAction = intent.getAction();

		Trace.Debug("++ strAction=%s", strAction);

		// Progress carries both a percent and a file count, for example current 2 of total 5; all
		// three are passed on as received, none derived from another, and the name is only logged.
		if ("com.skt.myshop.dlservice.PROGRESS".equals(strAction))
		{
			// 타입
			nType = bundle.getInt("type");

			// 이름
			strName = bundle.getString("name");

			// 패키지 이름
			strPackageName = bundle
					.getString("packageName");

			// 업데이트 진행률
			nCurrentRate = bundle.getInt("percent");

			// 전체 파일 중 다운로드 얼마나 다운로드 되었는지 파일 개수
			nCurrent = bundle.getInt("current");

			// 전체 다운로드 파일 개수
			nTotal = bundle.getInt("total");

			Trace.Info("== ACTION_UPGRADE_DOWN_PROGRESS ==");
			Trace.Info("++ nType = [%s], strName = [%s], strPackageName = [%s]",
					nType, strName, strPackageName);
			Trace.Info(
					"++ nCurrentRate = [%s], nCurrent = [%s], nTotal = [%s]",
					nCurrentRate, nCurrent, nTotal);

			// UpgradeManager에 정보 전달
			UpgradeManager = UpgradeManager.getInstance();
			// Each branch looks up the manager again and skips the call when it is null.
			if (UpgradeManager != null)
			{
				UpgradeManager.onDownProgress(context, nType, strPackageName,
						nCurrentRate, nCurrent, nTotal);
			}

		}
		else if ("com.skt.myshop.dlservice.DOWN_COMPLETE".equals(strAction))
		{
			// 타입 읽기
			nType = bundle.getInt("type");

			// 이름 읽기
			strName = bundle.getString("name");

			Trace.Info("== ACTION_UPGRADE_DOWN_COMPLETE ==");
			Trace.Info("++ nType = [%s], strName = [%s]", nType, strName);

			// UpgradeManager에 정보 전달
			UpgradeManager = UpgradeManager.getInstance();
			if (UpgradeManager != null)
			{
				// Download completion passes the context, type and name, but not the package name.
				UpgradeManager.onDownComplete(context, nType, strName);
			}
		}
		else if ("com.skt.myshop.dlservice.INSTALL_COMPLETE".equals(strAction))
		{
			// 타입 읽기
			nType = bundle.getInt("type");

			// 이름
			strName = bundle.getString("name");

			// 패키지 이름
			strPackageName = bundle
					.getString("packageName");

			Trace.Info("== ACTION_UPGRADE_INSTALL_COMPLETE ==");
			Trace.Info("++ nType = [%s], strName = [%s], strPackageName = [%s]",
					nType, strName, strPackageName);

			// UpgradeManager에 정보 전달
			UpgradeManager = UpgradeManager.getInstance();
			if (UpgradeManager != null)
			{
				// Install completion passes type, name and package name, but no context.
				UpgradeManager.onAppInstallComplete(nType, strName,
						strPackageName);
			}
		}
		else if ("com.skt.myshop.dlservice.DOWN_ERROR".equals(strAction))
		{
			// 패키지
			strPackageName = bundle
					.getString("packageName");

			// 에러 코드
			nErrorCode = bundle.getInt("errorCode");

			// 에러 메시지
			strErrorMessage = bundle
					.getString("errorMessage");

			Trace.Info("== ACTION_UPGRADE_ERROR ==");
			Trace.Info(
					"++ nErrorCode = [%s], strErrorMessage = [%s], strPackageName = [%s]",
					nErrorCode, strErrorMessage, strPackageName);

			// UpgradeManager에 정보 전달
			UpgradeManager = UpgradeManager.getInstance();
			if (UpgradeManager != null)
			{
				// Errors carry no type or name; only the package, code and message are forwarded.
				UpgradeManager.onDownError(strPackageName, nErrorCode,
						strErrorMessage);
			}
		}

		Trace.Debug("-- UpgradeReceiver::onReceive()");
	}
}
