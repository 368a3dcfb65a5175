package io.bridarel.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import io.bridarel.util.mqtt.MyMqttService;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, which does not create the services an app starts or binds: this
 * does the host's part for the MQTT service BaseApplication starts and binds, and puts the app's
 * process in the foreground. It first starts the
 * backend stand-in, which points the app at itself.
 */
public class HostApplication extends BaseApplication {

	@Override
	public void onCreate() {
		// Runs before super.onCreate, so the app's own start already finds the backend running and
		// pointing the app at it.
		Backend.startOnce();
		// Images come only from the stand-ins on this machine; other hosts (Google's static maps)
		// are refused, as unreachable ones would be
		try {
			// setSingletonInstance works once per JVM, so later tests keep the first downloader.
			Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new UrlConnectionDownloader(this) {
				@Override
				public Response load(Uri uri, int networkPolicy) throws IOException {
					if (!"127.0.0.1".equals(uri.getHost())) {
						throw new IOException("No network beyond this machine: " + uri);
					}
					return super.load(uri, networkPolicy);
				}
			}).build());
		} catch (IllegalStateException e) {
			// Set by an earlier test of this JVM
		}
		// The app's process runs in the foreground, as when its launcher screen opens
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// Replaces any existing process list, so the app sees itself as the only process and in
		// the foreground.
		shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		// A new process has no service bound yet
		setMyMqttService(null);
		// Created but never started, so only onCreate has run before the binding.
		ServiceController<MyMqttService> service = Robolectric.buildService(MyMqttService.class, new Intent(this, MyMqttService.class)).create();
		// Binding to MyMqttService now returns this binder, so the app's bind completes as it
		// would on a device.
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MyMqttService.class),
				service.get().onBind(new Intent(this, MyMqttService.class)));
		// Comes last, so the start and bind that BaseApplication makes find the service and the
		// process already set up.
		super.onCreate();
	}
}
