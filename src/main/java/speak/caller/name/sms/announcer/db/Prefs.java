/*
 * Holds the app's block, notification and image settings in memory and copies them to and from one
 * private preferences file. Use the single instance and call loadPref before reading its fields.
 * After changing fields, call savePref to store them.
 */
package speak.caller.name.sms.announcer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	
	public static String CALL_BLOCK = "callblock";
	public static String SMS_BLOCK = "smsblock";
	public static String NOTIFICATION = "notification";
	public static String IMAGEPOSITION = "imageposition";
	final String CHECK_NOTI = "check_noti";
	
	public static String MYPREF = "myPrefs";
	
	public boolean callblock = false;
	public boolean smsblock = false;
	public boolean notification = false;
	public boolean check_noti = false;
	
	public int imageposition=1;
	
	static Prefs _instance = new Prefs();
	
	public static Prefs getInstanse(){
		return _instance;
	}
	
	/**
	 * Each stored value defaults to the field's current value, so before the first save the fields
	 * keep false and 1.
	 */
	public void loadPref(Context ctx){
		SharedPreferences sharedpreference = ctx.getSharedPreferences(MYPREF, ctx.MODE_PRIVATE);
		callblock = sharedpreference.getBoolean(CALL_BLOCK, callblock);
		smsblock = sharedpreference.getBoolean(SMS_BLOCK, smsblock);
		notification = sharedpreference.getBoolean(NOTIFICATION, notification);
		check_noti = sharedpreference.getBoolean(CHECK_NOTI, check_noti);
		imageposition = sharedpreference.getInt(IMAGEPOSITION, imageposition);
	}
	
	public boolean savePref(Context ctx){
		SharedPreferences sharedpreference = ctx.getSharedPreferences(MYPREF, ctx.MODE_PRIVATE);
		SharedPreferences.Editor shavedEditor = sharedpreference.edit();
		shavedEditor.putBoolean(CALL_BLOCK, callblock);
		shavedEditor.putBoolean(SMS_BLOCK, smsblock);
		shavedEditor.putBoolean(NOTIFICATION, notification);
		shavedEditor.putBoolean(CHECK_NOTI, check_noti);
		shavedEditor.putInt(IMAGEPOSITION, imageposition);
		// commit writes synchronously and returns whether the write succeeded.
		return shavedEditor.commit();
	}

}
