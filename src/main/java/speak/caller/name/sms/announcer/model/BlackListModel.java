/*
 * One blocked entry, mirroring a row of the blacklist table.
 */
package speak.caller.name.sms.announcer.model;

public class BlackListModel {

	public String id;

	public String name;
	public String phonenumber;
}
