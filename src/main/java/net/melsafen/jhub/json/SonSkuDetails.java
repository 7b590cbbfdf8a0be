/*
 * Answer holding product details as a list of raw strings.
 */
package net.melsafen.jhub.json;

import java.util.List;

public class SonSkuDetails extends SonSuccess {

	private List<String> detailsList;

	public List<String> getDetailsList() {
		return detailsList;
	}

}
