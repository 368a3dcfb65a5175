package io.bridarel.base;

import android.content.ComponentName;
import android.content.Intent;

import io.bridarel.util.mqtt.MyMqttService;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, which does not create the services an app starts or binds: this
 * does the host's part for the MQTT service BaseApplication starts and binds. It first starts the
 * backend stand-in, which points the app at itself.
 */
public class HostApplication extends BaseApplication {

	@Override
	public void onCreate() {
		Backend.startOnce();
		// A new process has no service bound yet
		setMyMqttService(null);
		ServiceController<MyMqttService> service = Robolectric.buildService(MyMqttService.class, new Intent(this, MyMqttService.class)).create();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MyMqttService.class),
				service.get().onBind(new Intent(this, MyMqttService.class)));
		super.onCreate();
	}
}
