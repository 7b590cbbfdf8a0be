/*
 * Sign-in answer; its ticket is the value AccountUtil.saveAccountLogin stores.
 */
package net.melsafen.jhub.json;

public class SonSignIn extends SonSuccess {

	private String username;
	private String ticket;

	public String getUsername() {
		return username;
	}

	public String getTicket() {
		return ticket;
	}

}
