/*
 * One call-log entry held as strings; toString returns the name, which must not be null.
 */
package speak.caller.name.sms.announcer.model;

public class CallLogModel {

	public String contact;
	public String name;
	public String duration;
	public String date;
	public String time;
	public String callType;
	public boolean isCheck;

	public String toString() {
		return name.toString();
	}

}
