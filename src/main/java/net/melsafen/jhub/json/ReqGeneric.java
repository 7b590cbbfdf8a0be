/*
 * Request body holding the SDK version and the numeric market id, both read when the object is
 * created, and sent as JSON to the store service.
 */
package net.melsafen.jhub.json;

import net.melsafen.jhub.CharkhoneSdkApp;
import net.melsafen.jhub.inappsdk.R;

public class ReqGeneric {

	private Integer marketVersion = CharkhoneSdkApp.getSdkVersion();
	/**
	 * Integer.parseInt throws NumberFormatException if the marketId string resource is not a
	 * decimal integer.
	 */
	private Integer marketPort = Integer.parseInt(CharkhoneSdkApp.getMe().getResources().getString(R.string.marketId));

	public Integer getMarketPort() {
		return marketPort;
	}

	public Integer getMarketVersion() {
		return marketVersion;
	}

	public void setMarketPort(Integer marketPort) {
		this.marketPort = marketPort;
	}

	public void setMarketVersion(Integer marketVersion) {
		this.marketVersion = marketVersion;
	}

}
