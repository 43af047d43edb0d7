/*
 * Plain contact record whose isCheck flag holds selection in ContactList and whose toString gives
 * the name.
 */
package speak.caller.name.sms.announcer;

public class PhoneContactNumbers {

	public String name;
	public String id;
	public String phoneId;
	public String contact;
	public boolean isCheck;
	
	
	@Override
	public String toString() {

		return name.toString();
	}

}
