/*
 * Singleton client for the store's web service. Each public method fills one request object and
 * posts it to a path under URLFactory.URL_BASE through the inherited callJSonSyncService, then
 * casts the result to the expected response type. User-bound calls pass the ticket, which is sent
 * as a header and included in the signature; getMSISDN, getSkuListDetails, regsign and
 * verifySignInOrSignup pass null. Sign-in over MTN takes two calls: regsign with the number, then
 * verifySignInOrSignup with number, username and code.
 */
package net.melsafen.jhub.service;

import net.melsafen.jhub.DeviceInfo;
import net.melsafen.jhub.json.ReqConsumePurchase;
import net.melsafen.jhub.json.ReqFactor;
import net.melsafen.jhub.json.ReqGeneric;
import net.melsafen.jhub.json.ReqInApp;
import net.melsafen.jhub.json.ReqMtn;
import net.melsafen.jhub.json.ReqPurchases;
import net.melsafen.jhub.json.ReqSkuListDetail;
import net.melsafen.jhub.json.SonAccount;
import net.melsafen.jhub.json.SonContent;
import net.melsafen.jhub.json.SonFactor;
import net.melsafen.jhub.json.SonPurchaseList;
import net.melsafen.jhub.json.SonSignIn;
import net.melsafen.jhub.json.SonSignUp;
import net.melsafen.jhub.json.SonSkuDetails;
import net.melsafen.jhub.json.SonSuccess;
import net.melsafen.jhub.jstore.service.URLFactory;

public class JHubService extends JSonService {

	private static JHubService instance;

	private JHubService() {
		super();
	}

	/**
	 * Created lazily on the first call; afterwards every caller shares this instance, and with it
	 * the cached Gson, date format and signing key of JSonService.
	 */
	public static JHubService getInstance() {
		if (instance == null) {
			instance = new JHubService();
		}
		return instance;
	}

	public SonSuccess consumePurchase(String ticket, String purchaseToken, String packageName) {
		ReqConsumePurchase reqObject = new ReqConsumePurchase();
		reqObject.setPurchaseToken(purchaseToken);
		reqObject.setPackageName(packageName);

		// The cast holds because callJSonSyncService returns either the parsed returnType or a new
		// instance of it with an error code set.
		return (SonSuccess) callJSonSyncService(URLFactory.URL_BASE, "ws/inApp2/consumePurchase", reqObject,
				SonSuccess.class, ticket);

	}

	/**
	 * The body carries only the market version and port; the ticket identifies the account.
	 */
	public SonSignUp getAccount(String ticket) {
		ReqGeneric reqObject = new ReqGeneric();
		return (SonSignUp) callJSonSyncService(URLFactory.URL_BASE, "ws/account/query", reqObject,
				SonSignUp.class, ticket);
	}

	public SonContent getInAppContent(String ticket, String productId, String type, String packageName) {
		ReqInApp reqObject = new ReqInApp();
		reqObject.setSku(productId);
		reqObject.setType(type);
		reqObject.setPackageName(packageName);

		return (SonContent) callJSonSyncService(URLFactory.URL_BASE, "ws/inApp2/query", reqObject,
				SonContent.class, ticket);
	}

	/**
	 * No ticket is sent, so this request is signed over the body and stan alone.
	 */
	public SonSuccess getMSISDN() {
		ReqGeneric reqObject = new ReqGeneric();
		return (SonSuccess) callJSonSyncService(URLFactory.URL_BASE, "ws/account/msisdn", reqObject, SonSuccess.class,
				null);
	}

	public SonPurchaseList getPurchases(String ticket, String type, String packageName, String continuationToken) {
		ReqPurchases reqObject = new ReqPurchases();
		reqObject.setType(type);
		reqObject.setPackageName(packageName);
		// continuationToken is forwarded exactly as given, including null.
		reqObject.setContinuationToken(continuationToken);
		return (SonPurchaseList) callJSonSyncService(URLFactory.URL_BASE, "ws/inApp2/purchases", reqObject,
				SonPurchaseList.class, ticket);
	}

	public SonSkuDetails getSkuListDetails(String skuList, String type, String packageName) {
		ReqSkuListDetail reqObject = new ReqSkuListDetail();
		reqObject.setSkuList(skuList);
		reqObject.setType(type);
		reqObject.setPackageName(packageName);

		// No ticket is needed; products are looked up by the skuList string, type and package
		// name.
		return (SonSkuDetails) callJSonSyncService(URLFactory.URL_BASE, "ws/inApp2/skuDetails", reqObject,
				SonSkuDetails.class, null);
	}

	/**
	 * makeFactor and payByMtn share ReqFactor. makeFactor sets the article, payment and payload,
	 * while payByMtn sets only factor id and type, leaving the rest at their defaults.
	 */
	public SonFactor makeFactor(String ticket, Long articleId, String type, String payment, String developerPayload) {
		ReqFactor reqObject = new ReqFactor();
		reqObject.setArticleId(articleId);
		reqObject.setType(type);
		reqObject.setPayment(payment);
		reqObject.setDeveloperPayload(developerPayload);

		return (SonFactor) callJSonSyncService(URLFactory.URL_BASE, "ws/factor/make", reqObject,
				SonFactor.class, ticket);
	}

	public SonSuccess payByMtn(String ticket, Long factorId, String type) {
		ReqFactor reqObject = new ReqFactor();
		reqObject.setType(type);
		reqObject.setFactorId(factorId);

		return (SonSuccess) callJSonSyncService(URLFactory.URL_BASE, "ws/factor/payByMtn", reqObject,
				SonSuccess.class, ticket);

	}

	public SonAccount regsign(String username) {
		ReqMtn reqObject = new ReqMtn();
		reqObject.setMtnNum(username);
		// Device fields are copied into the request before it is serialized and signed.
		DeviceInfo.setDeviceInfo(reqObject);

		return (SonAccount) callJSonSyncService(URLFactory.URL_BASE, "ws/mtn/regsign", reqObject,
				SonAccount.class, null);
	}

	public SonSignIn verifySignInOrSignup(String mtnNumber, String username, String verifyCode) {

		ReqMtn reqObject = new ReqMtn();
		reqObject.setMtnNum(mtnNumber);
		reqObject.setUsername(username);
		reqObject.setMtnCode(verifyCode);
		DeviceInfo.setDeviceInfo(reqObject);

		return (SonSignIn) callJSonSyncService(URLFactory.URL_BASE, "ws/mtn/verifysign", reqObject,
				SonSignIn.class, null);
	}

}
