/*
 * Request body asking about one product, identified by its sku, its product type and the calling
 * app's package.
 */
package net.melsafen.jhub.json;

public class ReqInApp extends ReqGeneric {

	private String sku;
	private String type;
	private String packageName;

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
