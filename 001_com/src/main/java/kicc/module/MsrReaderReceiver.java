/*
 * Tracks the headset plug broadcast's "state" extra. MsrKiccModule reads it through
 * getMicMsrReaderChk, treating 1 as a reader attached; it starts at 0 before any broadcast
 * arrives.
 */
package kicc.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MsrReaderReceiver extends BroadcastReceiver
{
	public static String MSR_ACTION = "android.intent.action.HEADSET_PLUG";
	private int readerState = 0;
	
	public int getMicMsrReaderChk(){
		return readerState;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(MSR_ACTION))
		{
			Log.e("Receiver", "Msr Reader State Changed");
			readerState = intent.getExtras().getInt("state");
		}
	}
}
