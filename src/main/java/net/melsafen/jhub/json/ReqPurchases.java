/*
 * Request body listing an app's purchases of one type; continuationToken carries the token from an
 * earlier SonPurchaseList.
 */
package net.melsafen.jhub.json;

public class ReqPurchases extends ReqGeneric {

	private String type;
	private String packageName;
	private String continuationToken;

	public void setType(String type) {
		this.type = type;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setContinuationToken(String continuationToken) {
		this.continuationToken = continuationToken;
	}

}
