/*
 * One SMS entry held as strings; toString returns the name, which must be non-null.
 */
package speak.caller.name.sms.announcer.model;

public class SmsLogModel {

	public String sms;
	public String name;
	public String contactnumber;
	public String date;
	public String time;
	public boolean isCheck;

	public String toString() {
		return name.toString();
	}

}
