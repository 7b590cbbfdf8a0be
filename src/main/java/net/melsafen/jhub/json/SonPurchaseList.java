/*
 * A page of purchases whose data and signatures come in two lists; its continuationToken is what
 * ReqPurchases sends back.
 */
package net.melsafen.jhub.json;

import java.util.List;

public class SonPurchaseList extends SonSuccess {

	private List<String> purchaseDataList;
	private List<String> signatureList;
	private String continuationToken;

	public List<String> getPurchaseDataList() {
		return purchaseDataList;
	}

	public List<String> getSignatureList() {
		return signatureList;
	}

	public String getContinuationToken() {
		return continuationToken;
	}

}
