package io.bridarel.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.mqtt.MyMqttService;
import io.bridarel.util.mqtt.MyMqttServiceBindCallback;
import io.bridarel.util.mqtt.MyServiceHelper;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Holds the application context and the single MQTT service binding shared by the whole process.
 */
public class BaseApplication extends Application{
	
	private static Context context;
	private static MyMqttService myMqttService = null;
	private ArrayList<Conversation> conversations;

	MyMqttServiceBindCallback myMqttServiceBindCallback = null;
	public BaseApplication() {
		conversations = new ArrayList<>();
	}

	@Override
    public void onCreate() {
        super.onCreate();

	    //set the context
	    context = getApplicationContext();

	    //init memory
	    MyMemory.init();

	    //sendBroadcasts to enable intent reception
	    context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
	    context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
		context.sendBroadcast(new Intent("io.bridarel.util.MyNetworkReceiver"));
	    
	    // Realm needs a context, so it is initialised only after the static context field above is
	    // set.
	    Realm.init(getAppContext());

		//start and bind mqtt service
		startMqttService();
		// Binding also uses BIND_AUTO_CREATE, so the service is created even if the start above
		// threw.
		bindMqttService();
    }

	/****************************************************************************************
	 * Mqtt Flow *
	 ***************************************************************************************/

	public void startMqttService() {
		//make sure service is not already running
		if (!MyServiceHelper.isServiceRunning(MyMqttService.class)) {//if it is not running
			//start the service
			try {
				startService(new Intent(this, MyMqttService.class));
			} catch (Exception e) {
				MyLog.quickLog("Excetion starting service: " + e.toString());
			}
		}
	}

	/**
	 * The service reference is static, so one binding is shared by every caller; a second bind is
	 * skipped until a disconnect clears it.
	 */
	public void bindMqttService() {
		//make sure service is not already binded
		if (myMqttService == null) {
			//bind to service
			bindService(new Intent(this, MyMqttService.class), mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// This is called when the connection with the service has been
			// established, giving us the service object we can use to
			// interact with the service.  Because we have bound to a explicit
			// service that we know is running in our own process, we can
			// cast its IBinder to a concrete class and directly access it.
			myMqttService = ((MyMqttService.MyMqttServiceBinder)service).getService();

			//if a callback was set before the service was ready, call it
			if (myMqttServiceBindCallback != null) {
				// A callback set before the bind finished runs here once; one set after binding is
				// never called by this connection.
				myMqttServiceBindCallback.onServiceBinded(myMqttService);
				//then nullify so it is only called once
				myMqttServiceBindCallback = null;
			}

		}

		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected -- that is, its process crashed.
			myMqttService = null;
		}
	};

	/**
	 * Throws if mConnection was never bound, so call this only after bindMqttService.
	 */
	void doUnbindService() {
		// Detach our existing connection.
		unbindService(mConnection);
	}

	/****************************************************************************************
	 * General *
	 ***************************************************************************************/

	public static void setMyMqttService(MyMqttService myMqttService) {
		BaseApplication.myMqttService = myMqttService;
	}

	public static Context getAppContext() {
		return BaseApplication.context;
	}

	public ArrayList<Conversation> getConversations() {
		return conversations;
	}

	public void setConversations(ArrayList<Conversation> conversations) {
		this.conversations = conversations;
	}

	public MyMqttService getMyMqttService() {
		return myMqttService;
	}

	public MyMqttServiceBindCallback getMyMqttServiceBindCallback() {
		return myMqttServiceBindCallback;
	}

	public void setMyMqttServiceBindCallback(MyMqttServiceBindCallback myMqttServiceBindCallback) {
		this.myMqttServiceBindCallback = myMqttServiceBindCallback;
	}
}
