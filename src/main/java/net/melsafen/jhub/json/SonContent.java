/*
 * Product answer filled from JSON. Every field is boxed, so a value the server leaves out reads as
 * null and must be checked before unboxing. GeneralUtil.getTomanFormat prints a null cost as 0.
 */
package net.melsafen.jhub.json;

public class SonContent extends SonSuccess {

	private Long articleId;
	private String title;
	private String producerTitle;
	private Long cost;
	private String type;
	private Boolean renewable;
	private Boolean paid;
	private String shortDesc;
	private String author;

	public Long getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public String getProducerTitle() {
		return producerTitle;
	}

	public Long getCost() {
		return cost;
	}

	public String getType() {
		return type;
	}

	public Boolean getRenewable() {
		return renewable;
	}

	public Boolean getPaid() {
		return paid;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getAuthor() {
		return author;
	}

}
