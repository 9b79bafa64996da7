/*
 * Wraps an Android BroadcastReceiver so a BA program can listen for and send broadcasts.
 * Initialize stores the BA and a lower-cased event name. Brec or registerReceiver then builds the
 * inner receiver, adds an action to the shared filter and registers it with the application
 * context. Each received Intent raises "<eventname>_onreceive" with the action and the Intent. The
 * send methods turn a Map into String extras, and the result getters delegate to the current
 * receiver.
 */
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("ExampleDev")
@BA.ShortName("BroadCastReceiver")
@BA.Version(1.0f)
public class BroadCastReceiver{
	private String eventName;
	private BA ba;
	private BroadcastReceiver receiver;
	/**
	 * One filter is kept for the object's life, so every action, category and priority set on it
	 * accumulates, and each registration uses the whole filter.
	 */
	IntentFilter filter = new IntentFilter();
	private String action;
	private boolean isRegistered;
	
	public static final int FLAG_FROM_BACKGROUND = Intent.FLAG_FROM_BACKGROUND;
	public static final int FLAG_EXCLUDE_STOPPED_PACKAGES = Intent.FLAG_EXCLUDE_STOPPED_PACKAGES;
	public static final int FLAG_INCLUDE_STOPPED_PACKAGES = Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
	public static final int FLAG_RECEIVER_REGISTERED_ONLY = Intent.FLAG_RECEIVER_REGISTERED_ONLY;
	public static final int FLAG_RECEIVER_REPLACE_PENDING = Intent.FLAG_RECEIVER_REPLACE_PENDING;
	
	public void Initialize(BA ba, String EventName){
		this.ba = ba;
		// Lower-cased with BA.cul, so EventName "MyRcv" raises "myrcv_onreceive".
		this.eventName = EventName.toLowerCase(BA.cul);
		Common.Log("BroadcastReceiver has been initialized:" + this.eventName);
		isRegistered = false;
	 };
	
	public void Brec(final BA ba, final String actionname){

		// Drops any earlier registration first, so replacing the receiver never leaves the old one
		// registered.
		unregisterReceiver();
		receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        // The last received action stays in the field action, and the event gets the
		        // action and the Intent as its two arguments.
		        action = intent.getAction();
		          BroadCastReceiver.this.ba.raiseEvent(BroadCastReceiver.this, eventName + "_onreceive", action, intent);
		    };
		};
		
		filter.addAction(actionname);
		ba.applicationContext.registerReceiver(receiver,filter);
		isRegistered = true;
	
	}

	
	
	public void registerReceiver(String action){
		// With no receiver yet, Brec creates and registers one. Otherwise the existing receiver is
		// unregistered and registered again so the added action takes effect.
		if (receiver == null) {
			Brec(ba, action);
			return;
		}
		unregisterReceiver();
		filter.addAction(action);
		ba.applicationContext.registerReceiver(receiver,filter);
		isRegistered = true;
	}
	/**
	 * addAction, SetPriority and addCategory only change the filter and take effect at the next
	 * Brec or registerReceiver call.
	 */
	public void addAction(String action){
		filter.addAction(action);
	}
	public void SetPriority(int value){
		filter.setPriority(value);
	}
	public void addCategory(String value){
		filter.addCategory(value);
	}
	public void unregisterReceiver(){
		if(isRegistered == true){
			ba.applicationContext.unregisterReceiver(this.receiver);
			isRegistered = false;
		}
	}
	public boolean isRegistered(){
		return isRegistered;
	}
	public void sendBroadcast(Map data,String action, int flag){


		Intent intent = new Intent(action);
		intent.addFlags(flag);
			// Each Map entry becomes a String extra through toString, so numbers arrive at
			// receivers as text.
			for (int i=0;i<data.getSize();i++) {
				intent.putExtra(data.GetKeyAt(i).toString(), data.GetValueAt(i).toString());
			}
		
		ba.applicationContext.sendBroadcast(intent);
		
	}
	public void sendOrderedBroadcast(Map data, String action, int flag, String perm){
		Intent intent = new Intent(action);
		intent.addFlags(flag);
			for (int i=0;i<data.getSize();i++) {
				intent.putExtra(data.GetKeyAt(i).toString(), data.GetValueAt(i).toString());
			}
		ba.applicationContext.sendOrderedBroadcast(intent, perm);
	}
	
	public void  AbortBroadcast(){
		receiver.abortBroadcast();
	}
	public boolean isOrderedBroadcast(){
		return receiver.isOrderedBroadcast();
	}
	public int getResultCode(){
		return receiver.getResultCode();
	}
	public String getResultData(){
		return receiver.getResultData();
	}

	
}
