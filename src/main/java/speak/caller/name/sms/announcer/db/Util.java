/*
 * Static shared state: announcement mode labels, plus the current incoming call's flag and number.
 */
package speak.caller.name.sms.announcer.db;

public class Util {
	public static String[] modeArray = { "Announce All Calls",
			"Announce from Announce List", "Announce only Unknown Numbers" };

	public static boolean isrecievecall = false;
	public static String incommingNumber;

}
