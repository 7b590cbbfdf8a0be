/*
 * Sign-up answer returning a user code and the registered mobile number.
 */
package net.melsafen.jhub.json;

public class SonSignUp extends SonSuccess {

	private String userCode;
	private String mtnNum;

	public String getUserCode() {
		return userCode;
	}

	public String getMtnNum() {
		return mtnNum;
	}

}
