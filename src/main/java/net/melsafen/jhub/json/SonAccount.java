/*
 * Answer carrying the account's user name next to the base error fields.
 */
package net.melsafen.jhub.json;

public class SonAccount extends SonSuccess {

	private String userName;

	public String getUserName() {
		return userName;
	}

}
