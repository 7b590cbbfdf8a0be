/*
 * Exercises JHubService end to end against a local StoreServer: sign-in by SMS code, product
 * lookup, purchases and their consumption, invoices, the shape of each request on the wire, and
 * the error codes of failed calls. Every call goes over HTTP and is answered from the server's
 * in-memory maps, so one test's steps depend on state left by its earlier steps, and tickets come
 * only from a completed sign-in. The server keeps each request it receives in its requests list,
 * which lets the test check headers, gzip and the signature after a call.
 */
package net.melsafen.jhub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

import net.melsafen.jhub.TestStore;
import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.json.ReqInApp;
import net.melsafen.jhub.json.SonAccount;
import net.melsafen.jhub.json.SonContent;
import net.melsafen.jhub.json.SonFactor;
import net.melsafen.jhub.json.SonPurchaseList;
import net.melsafen.jhub.json.SonSignIn;
import net.melsafen.jhub.json.SonSignUp;
import net.melsafen.jhub.json.SonSkuDetails;
import net.melsafen.jhub.json.SonSuccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreCallsTest {

    private StoreServer store;
    private final JHubService hub = JHubService.getInstance();

    @Before
    public void startStore() throws Exception {
        store = TestStore.get();
    }

    /**
     * Signs the number in and returns its ticket. It must call regsign first, because only that
     * makes the server store the code that lastCode reads back, and verification removes that
     * code, so each sign-in needs a new regsign.
     */
    private String signIn(String number) {
        hub.regsign(number);
        return hub.verifySignInOrSignup(number, null, store.lastCode(number)).getTicket();
    }

    @Test
    public void accountAndSignIn() {
        // A number that has never verified has no account, so regsign answers without a userName.
        SonAccount fresh = hub.regsign("09120000001");
        assertEquals(0, fresh.getErrorCode());
        assertNull(fresh.getUserName());

        SonSignIn wrong = hub.verifySignInOrSignup("09120000001", null, "0000");
        assertEquals(StoreServer.ERROR_VERIFY_CODE, wrong.getErrorCode());
        assertEquals("Wrong verification code", wrong.getErrorDetail());

        // The code from the earlier regsign still counts, because a wrong code returns before the
        // server removes the stored one.
        SonSignIn signedIn = hub.verifySignInOrSignup("09120000001", null, store.lastCode("09120000001"));
        assertEquals(0, signedIn.getErrorCode());
        assertNotNull(signedIn.getTicket());
        // Once the account exists, regsign also returns its user name, and it sends a new code at
        // the same time.
        assertEquals(signedIn.getUsername(), hub.regsign("09120000001").getUserName());

        SonSignUp account = hub.getAccount(signedIn.getTicket());
        assertEquals("09120000001", account.getMtnNum());
        // The server makes the user name "user" plus the user code, e.g. code 1000 gives
        // "user1000".
        assertEquals(signedIn.getUsername(), "user" + account.getUserCode());
        assertEquals(StoreServer.ERROR_TICKET, hub.getAccount("no-such-ticket").getErrorCode());
        // With a null ticket nothing matches on the server either, so both calls fail the same
        // way.
        assertEquals(StoreServer.ERROR_TICKET, hub.getAccount(null).getErrorCode());

        SonSuccess msisdn = hub.getMSISDN();
        assertEquals(0, msisdn.getErrorCode());
        // The MSISDN answer is an empty JSON object, so the error code stays 0 and the detail is
        // null.
        assertNull(msisdn.getErrorDetail());
    }

    @Test
    public void productsAndPurchases() throws Exception {
        SonContent gems = hub.getInAppContent(null, "gems", "InApp", "com.zaltador.cameradict");
        assertEquals("Gems", gems.getTitle());
        assertEquals("Zaltador", gems.getProducerTitle());
        assertEquals(Long.valueOf(3000), gems.getCost());
        assertFalse(gems.getPaid());
        // An unknown sku gives 254, the server's ERROR_ITEM_UNAVAILABLE.
        assertEquals(254, hub.getInAppContent(null, "nothing", "InApp", "p").getErrorCode());

        // The server splits the list on commas and skips skus it doesn't know, so only "gems"
        // gives a detail string, the product's JSON.
        SonSkuDetails details = hub.getSkuListDetails("gems,nothing", "InApp", "p");
        assertEquals(1, details.getDetailsList().size());
        assertTrue(details.getDetailsList().get(0).contains("\"Gems\""));

        String ticket = signIn("09120000002");
        // markPaid signs purchase data that holds productId and purchaseToken, so the next query
        // reports paid and returns the data as shortDesc and the signature as author.
        store.markPaid("gems", "payload");
        SonContent paid = hub.getInAppContent(ticket, "gems", "InApp", "p");
        assertTrue(paid.getPaid());
        assertTrue(paid.getShortDesc().contains("\"productId\":\"gems\""));
        assertNotNull(paid.getAuthor());

        SonPurchaseList purchases = hub.getPurchases(ticket, "InApp", "p", null);
        assertTrue(purchases.getPurchaseDataList().contains(paid.getShortDesc()));
        // Data and signature lists stay parallel, one entry each per paid product.
        assertEquals(purchases.getPurchaseDataList().size(), purchases.getSignatureList().size());
        assertEquals(StoreServer.ERROR_TICKET, hub.getPurchases(null, "InApp", "p", null).getErrorCode());

        // The token is read from the purchase JSON because consumePurchase finds the purchase by
        // that token.
        String token = hub.getGson().fromJson(paid.getShortDesc(), JsonObject.class).get("purchaseToken").getAsString();
        assertEquals(0, hub.consumePurchase(ticket, token, "p").getErrorCode());
        assertFalse(hub.getInAppContent(ticket, "gems", "InApp", "p").getPaid());
        // The first consume removed the purchase, so a second one with the same token gives
        // ERROR_ITEM_NOT_OWNED.
        assertEquals(StoreServer.ERROR_ITEM_NOT_OWNED, hub.consumePurchase(ticket, token, "p").getErrorCode());
    }

    @Test
    public void invoiceAndPay() {
        String ticket = signIn("09120000003");
        SonContent coins = hub.getInAppContent(ticket, "coins", "InApp", "p");
        SonFactor factor = hub.makeFactor(ticket, coins.getArticleId(), "CONTENT", "MTN", "payload");
        assertEquals(0, factor.getErrorCode());
        assertNotNull(factor.getFactorId());
        assertEquals(0, hub.payByMtn(ticket, factor.getFactorId(), "CONTENT").getErrorCode());
        // Paying an invoice succeeds but doesn't mark the product paid.
        assertFalse(hub.getInAppContent(ticket, "coins", "InApp", "p").getPaid());

        // The invoice belongs to the account that made it, so another account's ticket gets
        // ERROR_UNKNOWN_FACTOR.
        assertEquals(StoreServer.ERROR_UNKNOWN_FACTOR, hub.payByMtn(signIn("09120000004"), factor.getFactorId(), "CONTENT").getErrorCode());
        // The ticket is checked before the product, so a null ticket gives ERROR_TICKET even for a
        // valid article.
        assertEquals(StoreServer.ERROR_TICKET, hub.makeFactor(null, coins.getArticleId(), "CONTENT", "MTN", "").getErrorCode());
        // No product has article id -1, so the invoice fails with 254.
        assertEquals(254, hub.makeFactor(ticket, -1L, "CONTENT", "MTN", "").getErrorCode());
    }

    @Test
    public void requestsGoAsSignedGzippedParam() throws Exception {
        String ticket = signIn("09120000005");
        hub.getInAppContent(ticket, "coins", "InApp", "p");
        // The server appends each request as it arrives, so the last entry is the call just made.
        StoreServer.Request sent = store.requests.get(store.requests.size() - 1);
        assertEquals("ws/inApp2/query", sent.path);
        assertTrue(sent.gzipped);
        assertTrue(sent.param.contains("\"sku\":\"coins\""));
        assertTrue(sent.param.contains("\"marketPort\":2"));
        assertEquals(ticket, sent.headers.get("ticket"));
        assertEquals("com.zaltador.cameradict", sent.headers.get("callerId"));

        // secrets[0] is read as the decimal RSA modulus and paired with exponent 65537 to rebuild
        // the public key.
        String[] secrets = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.secrets);
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(secrets[0]), BigInteger.valueOf(65537))));
        // The signed text is the param, then the ticket, then the stan header, joined with no
        // separator; any other order fails verification.
        sig.update((sent.param + ticket + sent.headers.get("stan")).getBytes(StandardCharsets.UTF_8));
        assertTrue(sig.verify(Base64.decode(sent.headers.get("sign"), Base64.DEFAULT)));

        // Without a ticket, no ticket header is sent and the signature covers data and stan.
        hub.getMSISDN();
        sent = store.requests.get(store.requests.size() - 1);
        assertFalse(sent.headers.containsKey("ticket"));
        // No new initVerify is needed, because verify resets the Signature to its state right
        // after initVerify.
        sig.update((sent.param + sent.headers.get("stan")).getBytes(StandardCharsets.UTF_8));
        assertTrue(sig.verify(Base64.decode(sent.headers.get("sign"), Base64.DEFAULT)));
    }

    @Test
    public void failedCallsGiveTheirErrorCodes() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once leaves a port on which nothing listens,
        // so the first call can't connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ReqInApp req = new ReqInApp();
        // The test expects 98 when the connection is refused.
        assertEquals(98, call("http://127.0.0.1:" + closedPort + "/", "ws/inApp2/query", req));
        // The server answers an unknown path with 404 and an empty body, and the call gives that
        // status as its error code.
        assertEquals(404, call(store.baseUrl(), "ws/no/such/path", req));

        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/empty", exchange -> {
            // A length of -1 sends the status with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        broken.createContext("/text", exchange -> {
            byte[] body = "not json".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            String base = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
            // Both an empty body and a body that isn't JSON are expected to give 99.
            assertEquals(99, call(base, "empty", req));
            assertEquals(99, call(base, "text", req));
        } finally {
            // The server is stopped in finally so its port is freed even when an assertion fails.
            broken.stop(0);
        }
    }

    /**
     * Returns the error code of what callJSonSyncService gives for the base URL and path, with
     * SonContent as the expected answer type; the result is cast to SonSuccess to reach
     * getErrorCode.
     */
    private int call(String base, String path, Object req) {
        return ((SonSuccess) hub.callJSonSyncService(base, path, req, SonContent.class, null)).getErrorCode();
    }
}
