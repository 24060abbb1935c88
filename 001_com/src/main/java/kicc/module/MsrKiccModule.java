/*
 * Collects magnetic-card data, either from a reader plugged into the headset jack (through
 * MicMsrManager events) or from typed-in values, and keeps it in static fields from which the card
 * number, PSN and track-2 values are derived. setKiccModule must run first: it stores the context,
 * fetches system services, registers the headset receiver, builds both handlers and starts
 * MountThread. mMsrReadStart then starts mic reading if a reader is attached, or else starts
 * MsrChkManager, which waits for one and posts code 4. Reader events go eventReceived, then
 * relayHandler, then uiHandler, which shows toasts and sets cardReady on a good read. Each getter
 * computes its value once and caches it until mInitData resets the pending flags.
 */
package kicc.module;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

public class MsrKiccModule implements IEventHandler<MsgEventArgs>
{
	public static StorageManager storageManager = null;
	public static TelephonyManager telephonyManager = null;
	public static AudioManager audioManager = null;
	public static ActivityManager activityManager = null;

	static Toast toast;
	static Handler uiHandler;
	private static Handler relayHandler;

	public static MountThread mountThread = null;
	public static MsrChkManager msrCheck = null;
	public static MsrReaderReceiver msrRecv = null;
	private static MicMsrManager micManager = null;
	private static IntentFilter headsetFilter = null;

	public static Context tmpcontext = null;
	public static String strMsrFlag = "";
	public static String strMsrData = "";
	public static String strTrack2 = "";
	public static String PhoneModel = "";
	public static int MsrReaderType = 1;
	static boolean cardReady = false;
	private static boolean cardNoPending = true;
	private static boolean psnPending = true;
	private static boolean track2Pending = true;
	private static String cachedPsn;
	private static String cachedCardNo;
	private static String cachedTrack2;

	/**
	 * Switches to typed-in mode and joins the two buffers with character 28. For example, "1234"
	 * and "5678" give "1234", char 28, "5678", nine characters in all. strMsrData is overwritten
	 * even when buffer1 is empty and false is returned; the data is saved to KiccModule only when
	 * buffer1 is non-empty.
	 */
	public boolean SetKeyIn(String buffer1, String buffer2)
	{
		MsrReaderType = 2;
		String sendMsg = "";
		sendMsg = sendMsg + buffer1;
		sendMsg = sendMsg + String.format("%c", 28);
		sendMsg = sendMsg + buffer2;
		strMsrData = sendMsg;

		if (buffer1.length() > 0)
		{
			KiccModule.KiccMsrControlSaveMsrData(0, strMsrData.getBytes(),
					strMsrData.length(), 1, 4);
			return true;
		}

		return false;
	}

	/**
	 * Clears cardReady first, so the getters return empty or zero values from then on. It relies
	 * on setKiccModule having created msrRecv and mountThread.
	 */
	public void destoryKiccModule()
	{
		cardReady = false;
		killThread();

		if (msrRecv != null)
		{
			tmpcontext.unregisterReceiver(msrRecv);
			msrRecv = null;
		}

		if (!mountThread.isInterrupted())
			mountThread.interrupt();
	}

	/**
	 * Runs on whatever thread raises the event, so it only classifies the message into a code and
	 * posts it. "C" gives 9 (progress dialog), "MIC RELEASE" stops the mic reader and gives 8, and
	 * other text longer than 12 characters gives 1 (card read, 600 ms vibration). Shorter text
	 * gives 2 (retry); for example, "12345" gives 2.
	 */
	@Override
	public void eventReceived(Object sender, MsgEventArgs msgEventArgs)
	{
		strMsrData = msgEventArgs.getMessage();
		Define.CustomLog.e("EventReceive", strMsrData);
		Vibrator mVibrator = (Vibrator) tmpcontext
				.getSystemService(Context.VIBRATOR_SERVICE);

		// Send a message to indicate a particular event.
		Message msg = relayHandler.obtainMessage();

		if (strMsrData.compareTo("DISPLAYCARDREAD") == 0)
		{
			msg.arg1 = 3;
		}
		else if (strMsrData.compareTo("C") == 0 && strMsrData.length() == 1)
		{
			msg.arg1 = 9;
		}
		else if (strMsrData.compareTo("MIC RELEASE") == 0)
		{
			mVibrator.vibrate(300);
			micManager.stop();
			msg.arg1 = 8;
		}
		else if (strMsrData.length() > 12)
		{
			mVibrator.vibrate(600);
			msg.arg1 = 1;
		}
		else
		{
			mVibrator.vibrate(300);
			msg.arg1 = 2;
		}

		relayHandler.sendMessage(msg);
	}

	/**
	 * 카드번호가 반환된다.
	 */
	public String getCardNo()
	{
		// Returns the text before the first '=', so "1234567890123456=2512" gives
		// "1234567890123456". If there is no '=', or it is at index 0, the whole string is
		// returned. It returns "" until uiHandler sets cardReady.
		String cardNo = "";

		if (cardReady)
		{
			if (cardNoPending)
			{
				cardNo = strMsrData.indexOf("=") > 0 ? strMsrData.substring(0,
						strMsrData.indexOf("=")) : strMsrData;
				cachedCardNo = cardNo;
				cardNoPending = false;
			}
			else
			{
				cardNo = cachedCardNo;
			}
		}

		return cardNo;
	}

	/**
	 * 리더기의 PSN 값을 반환한다.
	 */
	public String getPSN()
	{
		// Asks KiccModule for the PSN only in reader mode after a card read. In every other case
		// it returns twelve zeros.
		String currentPsn = "";

		if (MsrReaderType == 1)
		{
			if (cardReady)
			{
				if (psnPending)
				{
					byte[] buf = KiccModule.KiccMsrControlGetMicMsrPsn();
					currentPsn = new String(buf);
					cachedPsn = currentPsn;
					psnPending = false;
				}
				else
				{
					currentPsn = cachedPsn;
				}
			}
			else
			{
				currentPsn = "000000000000";
			}
		}
		else
		{
			currentPsn = "000000000000";
		}

		return currentPsn;
	}

	/**
	 * 1 : 리더기 타입, 2 : 직접 입력
	 */
	public int getReaderType()
	{
		return MsrReaderType;
	}

	/**
	 * In typed-in mode it works without cardReady, passing 34 instead of 33. strMsrFlag must be
	 * non-empty for charAt(0). mInitData sets it to "@" and a card read sets it to "A". The
	 * returned bytes are hex-encoded into the track-2 string.
	 */
	public String getTrack2()
	{
		String track2 = "";

		if (cardReady || (MsrReaderType == 2))
		{
			if (track2Pending)
			{
				int disp = cardReady ? 33 : 34;
				byte[] buf = KiccModule.KiccMsrControlCheckCardData(strMsrData
						.getBytes(), strMsrData.length(), '1', strMsrFlag
						.charAt(0), disp, 0);
				char[] hexD = CommonUtil.bytesToHex(buf);
				track2 = new String(hexD);
				cachedTrack2 = track2;
				track2Pending = false;
			}
			else
			{
				track2 = cachedTrack2;
			}
		}

		return track2;
	}

	/**
	 * 단말기 기종 반환 (최대 8자)
	 */
	public String getsModel()
	{
		// Keeps at most the first 8 characters of the model name.
		if (android.os.Build.MODEL.length() > 8)
			PhoneModel = android.os.Build.MODEL.substring(0, 8);
		else
			PhoneModel = android.os.Build.MODEL;

		return PhoneModel;
	}

	/**
	 * 데이터와 KiccModule 버퍼를 초기화한다.
	 */
	public void initKiccModule()
	{
		mInitData();
		KiccModule.KiccMsrControlInitBuf();
	}

	/**
	 * 카드 Msr Thread 종료
	 */
	public void killThread()
	{
		if (MicMsrManager.isStarted())
		{
			MicMsrManager.messageEvent.removeEventHandler(this);
			micManager.stop();
		}

		if (msrRecv.getMicMsrReaderChk() == 0)
		{
			try
			{
				if (!msrCheck.isInterrupted())
					msrCheck.interrupt();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Setting the pending flags back to true makes the next getter calls recompute from new data
	 * instead of returning the old cache.
	 */
	public void mInitData()
	{
		cardReady = false;
		cardNoPending = true;
		psnPending = true;
		track2Pending = true;
		cachedPsn = "";
		cachedCardNo = "";
		cachedTrack2 = "";
		strMsrData = "";
		strTrack2 = "";
		strMsrFlag = "@";
	}

	/**
	 * 각 상태값에 따른 카드 인식를 실행한다.
	 * 
	 * @param nSoundFlag 0이면 안내 Toast를 표시한다.
	 */
	public void mMsrReadStart(int nSoundFlag)
	{
		if (msrRecv.getMicMsrReaderChk() == 1)
		{
			if (!MicMsrManager.isStarted())
			{
				mInitData();
				micManager = new MicMsrManager();
				MicMsrManager.messageEvent.addEventHandler(this);
				micManager.start();

				if (nSoundFlag == 0)
				{
					toast = Toast.makeText(tmpcontext, "  카드를 읽혀주세요   ",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
		else
		{
			msrCheck = new MsrChkManager();
			msrCheck.start();
		}
	}

	/* 서비스 시작 해실 제일 처음 작업 */
	public void setKiccModule(Context context)
	{
		cardReady = false;
		tmpcontext = context;
		/* KiccModule 기본세팅 */
		initKiccModule();
		/* MSR 기본 값 세팅 */
		MsrReaderType = 1;

		storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		audioManager = (AudioManager) tmpcontext
				.getSystemService(Context.AUDIO_SERVICE);
		activityManager = (ActivityManager) tmpcontext
				.getSystemService(Context.ACTIVITY_SERVICE);

		msrRecv = new MsrReaderReceiver();
		headsetFilter = new IntentFilter();
		headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		tmpcontext.registerReceiver(msrRecv, headsetFilter);

		progressDialog = ProgressDialog.show(tmpcontext, "", "초기화 중입니다.",
				true);
		progressDialog.show();
		CommonUtil.MediaControl = 0;
		sethdMain();

		/* 음악 재생 감시 스레드 시작 */
		mountThread = new MountThread();
		mountThread.start();
	}

	public void setReaderType(int type)
	{
		MsrReaderType = type;
	}

	public void sethdMain()
	{
		// Handles codes on the thread that called sethdMain. Only codes 1, 2, 4, 8, 9, 80 and 81
		// have effects.
		uiHandler = new Handler() {
			public void handleMessage(Message msg)
			{
				switch (msg.arg1)
				{
					case 1:
						toast = Toast.makeText(tmpcontext, "카드 번호를 확인하세요.",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						// A good read closes the dialog, marks the card ready and stops further
						// reading through killThread.
						progressDialog.dismiss();

						strMsrFlag = "A";
						cardReady = true;

						// NUL 문자 이후의 데이터를 잘라낸다.
						int nullIndex = strMsrData.indexOf(String.format("%c",
								0x00));

						// Trims only when a NUL is found at index 1 to 36. For example, a NUL at
						// 20 keeps 20 characters, while a NUL at 40 leaves the string unchanged.
						if (nullIndex > 0 && nullIndex < 37)
							strMsrData = strMsrData.substring(0, nullIndex);

						if (strMsrData.length() > 12)
							strTrack2 = strMsrData;

						killThread();

						break;
					case 2:
						toast = Toast.makeText(tmpcontext, "다시 카드를 읽혀주세요",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						break;
					// Posted by MsrChkManager once a reader is detected. It stops that poller and
					// starts mic reading with the prompt toast.
					case 4:
						if (!msrCheck.isInterrupted())
							msrCheck.interrupt();
						mMsrReadStart(0);
						break;
					case 8:
						toast = Toast.makeText(
								tmpcontext,
								"MSR 리더기가 분리 되었습니다.\n 리더기를 연결해 주세요. ",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// The reader was released, so reading restarts. Depending on the current
						// headset state, this becomes mic reading or polling again.
						mMsrReadStart(0);
						break;
					case 9:
						// toast is set only by an earlier message or mMsrReadStart, so it may be null.
						if (toast != null)
							toast.cancel();

						// progressDialog is replaced here, so later dismiss calls act on this new
						// dialog.
						if (!progressDialog.isShowing())
						{
							progressDialog = ProgressDialog.show(tmpcontext,
									"", "카드정보 수신 중입니다.", true);
						}

						break;
					case 80:
						toast = Toast.makeText(tmpcontext, " 잠시만 기다려 주세요 ",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						break;
					case 81:
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						break;
				}
			}
		};

		// Forwards only arg1 into a fresh uiHandler message; what and obj are not copied.
		relayHandler = new Handler() {
			public void handleMessage(Message message)
			{
				// Send a message to indicate a particular event.
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = message.arg1;
				msg.sendToTarget();
			}
		};
	}

	/**
	 * Instance field shared with both inner threads. It is first set in setKiccModule, so those
	 * threads need that call to have run.
	 */
	ProgressDialog progressDialog;

	public void stopKiccModule()
	{
		CommonUtil.MediaControl = 0;
	}

	/**
	 * Every 500 ms, in reader mode with a reader attached, music playing and the mic reader
	 * started, it scans running processes. When the named process is in the foreground it
	 * broadcasts a music stop command; when it is in the background it marks MicMsrManager as not
	 * started. An interrupt during sleep ends the loop through break.
	 */
	public class MountThread extends Thread
	{
		public void run()
		{
			List<ActivityManager.RunningAppProcessInfo> procList = null;
			Intent i = null;

			while (!Thread.interrupted())
			{
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
					break;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					break;
				}

				// Music 동작중 Kicc Service Interrupt 방지
				if (MsrReaderType == 1)
				{
					if (msrRecv.getMicMsrReaderChk() == 1)
					{
						if (audioManager.isMusicActive())
						{
							if (MicMsrManager.isStarted())
							{
								procList = activityManager
										.getRunningAppProcesses();
								for (int nCount = 0; nCount < procList.size(); nCount++)
								{
									RunningAppProcessInfo procInfo = procList
											.get(nCount);

									if (procInfo.processName
											.equals("kr.co.zendero.Sample")
											&& procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
									{
										i = new Intent(
												"com.android.music.musicservicecommand");
										i.putExtra("command", "stop");
										tmpcontext.sendBroadcast(i);
									}

									if (procInfo.processName
											.equals("kr.co.zendero.Sample")
											&& procInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
									{
										MicMsrManager.setStarted(false);
									}
								}
							}
						}
					}
				}
			}// While
		}// Run
	}

	/**
	 * Polls the headset state once a second. On state 1 it waits 100 ms more, posts code 4,
	 * dismisses the dialog and exits. Otherwise it dismisses the dialog and keeps polling.
	 */
	public class MsrChkManager extends Thread
	{
		@Override
		public void run()
		{
			while (!Thread.interrupted())
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
					break;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					break;
				}

				if (msrRecv.getMicMsrReaderChk() == 1)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException ex)
					{
						ex.printStackTrace();
						break;
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						break;
					}

					Message message = relayHandler.obtainMessage();
					message.arg1 = 4;
					relayHandler.sendMessage(message);
					progressDialog.dismiss();
					break;
				}
				else
				{
					progressDialog.dismiss();
				}
			}
		}
	}
}
