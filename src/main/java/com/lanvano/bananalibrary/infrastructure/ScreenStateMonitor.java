/*
 * Wraps a broadcast receiver for the screen-off and screen-on actions and forwards each one to the
 * listener passed to register. Each register call creates and registers a new receiver, and
 * unregister removes only the one from the latest call.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns off or on, from the system's broadcasts.
 */
public class ScreenStateMonitor {

	public interface ScreenStateListener {
		void onScreenOff();

		void onScreenOn();
	}

	private final Context context;
	private BroadcastReceiver receiver;

	public ScreenStateMonitor(Context context) {
		this.context = context;
	}

	public void register(final ScreenStateListener listener) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter names only these two actions, and the else-if lets any other action
				// pass without a call.
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					listener.onScreenOff();
				} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					listener.onScreenOn();
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		context.registerReceiver(receiver, filter);
	}

	public void unregister() {
		// Before register, or on a repeated call, this does nothing; clearing the field keeps a
		// later call from unregistering the same receiver again.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
