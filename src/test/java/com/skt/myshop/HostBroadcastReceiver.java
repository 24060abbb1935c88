package com.skt.myshop;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Android host's part in a broadcast (robolectric.properties names this shadow): a receiver registered at run
 * time is called with the context it was registered on (an activity, a service, the application), as Android
 * does; Robolectric hands it the sender's context instead.
 */
@Implements(BroadcastReceiver.class)
public class HostBroadcastReceiver extends ShadowBroadcastReceiver {
	@RealObject
	private BroadcastReceiver m_receiver;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		super.onReceive(registeredOn(context), intent, abort);
	}

	private Context registeredOn(Context sender) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver != m_receiver || wrapper.context == null) continue;
			try {
				// what registerReceiver was called on: the outer context of the ContextImpl it reached
				Method outer = wrapper.context.getClass().getDeclaredMethod("getOuterContext");
				outer.setAccessible(true);
				return (Context) outer.invoke(wrapper.context);
			} catch (ReflectiveOperationException e) {
				return wrapper.context;
			}
		}
		return sender;
	}
}
