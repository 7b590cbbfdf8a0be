/*
 * End-to-end Robolectric tests of InAppFacadeActivity against the shared local store server. Each
 * test opens the screen with a product's extras, drives it by typing and clicking, and checks its
 * views, dialogs, the saved login and the result it returns. The server keeps its products, paid
 * marks and request log across tests, while each test's preferences start empty. After each step
 * the helpers run the main looper until the screen's background call is done, so every check sees
 * the finished answer.
 */
package net.melsafen.jhub.jstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.melsafen.jhub.TestStore;
import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.service.JHubService;
import net.melsafen.jhub.util.AccountUtil;
import net.melsafen.jhub.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    /**
     * One server serves every test in the run, so counts taken from it are compared with a value
     * read earlier in the same test.
     */
    private StoreServer store;
    private InAppFacadeActivity screen;

    @Before
    public void startStore() throws Exception {
        store = TestStore.get();
    }

    /** Opens the screen as a caller does, and lets its first calls finish. */
    private InAppFacadeActivity open(String sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppFacadeActivity.class)
                .putExtra("sku", sku).putExtra("type", "InApp")
                .putExtra("packageName", "com.zaltador.cameradict").putExtra("developerPayload", "payload-" + sku);
        screen = Robolectric.buildActivity(InAppFacadeActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /** Runs the main thread until the screen's background calls are done. */
    private void settle() {
        // Allows up to 15 seconds in 10 ms steps; idle delivers results posted from the background
        // thread, and the loop ends once no call is pending.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // A null asyncTask is treated as nothing to wait for.
            if (screen.asyncTask == null || screen.asyncTask.getStatus() == AsyncTask.Status.FINISHED)
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("the screen's call did not finish");
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        screen.findViewById(R.id.buttonOk).performClick();
        settle();
    }

    private int queries() {
        int count = 0;
        for (StoreServer.Request request : store.requests)
            count += request.path.equals("ws/inApp2/query") ? 1 : 0;
        return count;
    }

    @Test
    public void newUserSignsInPaysAndGetsThePurchase() throws Exception {
        open("club");
        // A Subscription_Month product's title gets the monthly prefix, and the price shows
        // Persian digits grouped by thousands.
        assertEquals("Subscription monthly Club", text(R.id.contentTitle));
        assertEquals("Zaltador", text(R.id.contentProducer));
        assertEquals("۹,۰۰۰ Toman", text(R.id.contentAmount));
        assertTrue(shown(R.id.linearTell));

        // The checks come in order: empty, then too short, then a valid number that moves to the
        // code panel and hides the error.
        type(R.id.tellEditText, "");
        assertEquals("Mobile no is mandatory", text(R.id.textError));
        type(R.id.tellEditText, "0912");
        assertEquals("The mobile number is invalid", text(R.id.textError));
        type(R.id.tellEditText, "09122222222");
        assertTrue(shown(R.id.linearVerify));
        assertFalse(shown(R.id.textError));

        type(R.id.verifyEditText, "");
        assertEquals("Verification code is mandatory", text(R.id.textError));
        type(R.id.verifyEditText, "123");
        assertEquals("Verification code must be 4 letters at least", text(R.id.textError));
        // The server's last code for this number signs the user in and saves the ticket.
        type(R.id.verifyEditText, store.lastCode("09122222222"));
        assertNotNull(AccountUtil.getAccountTicket());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your purchase is done", shadowOf(dialog).getMessage().toString());
        // The product is marked paid before the dismissal, because the result the screen returns
        // after the dialog closes carries the purchase data with this payload.
        store.markPaid("club", "payload-club");
        dialog.dismiss();
        settle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // RESPONSE_CODE 0 together with purchase data and a signature is the success answer to the
        // caller.
        assertEquals(0, result.getIntExtra(InAppFacadeActivity.RESPONSE_CODE, -1));
        assertTrue(result.getStringExtra(InAppFacadeActivity.RESPONSE_INAPP_PURCHASE_DATA).contains("payload-club"));
        assertNotNull(result.getStringExtra(InAppFacadeActivity.RESPONSE_INAPP_SIGNATURE));
    }

    @Test
    public void loggedInUserGoesStraightToPay() {
        JHubService hub = JHubService.getInstance();
        // Signs in through the service directly and saves the ticket, so the screen opens already
        // logged in.
        hub.regsign("09123333333");
        AccountUtil.saveAccountLogin("u", hub.verifySignInOrSignup("09123333333", null,
                store.lastCode("09123333333")).getTicket());

        open("coins");
        assertFalse(shown(R.id.linearTell));
        assertTrue(shown(R.id.linearBuyVerify));
        assertTrue(text(R.id.verifyBuyTextView).contains("۰۹۱۲۳۳۳۳۳۳۳"));
        assertTrue(text(R.id.userNameTextView).matches("\\d+"));
    }

    @Test
    public void paidProductReturnsAtOnceAndBackCancels() throws Exception {
        // A product already paid for with this payload ends the screen right after its first call,
        // with RESULT_OK.
        store.markPaid("pro", "payload-pro");
        open("pro");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        open("coins");
        // Going back cancels, with RESPONSE_CODE 1 in the result intent.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(InAppFacadeActivity.RESPONSE_CODE, -1));
    }

    @Test
    public void unknownProductShowsItsMessageAndARegainedConnectionAsksAgain() {
        // An unknown sku leaves the screen on its error line; the query count is taken after that
        // first call.
        open("nothing");
        assertEquals("Invalid product id", text(R.id.textError));
        int asked = queries();

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Losing the connection only updates the watcher's state, so no new query goes out.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(asked, queries());

        // Restoring the saved network is a change from disconnected to connected, which makes the
        // screen query the product once more.
        shadowOf(cm).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(asked + 1, queries());
        assertEquals("Invalid product id", text(R.id.textError));
    }

    @Test
    public void smsCodeSignsInOnlyWhileTheScreenWaits() {
        open("gems");
        type(R.id.tellEditText, "09124444444");
        String code = store.lastCode("09124444444");

        // A waiting mark older than WAIT_FOR_SMS_TIMEOUT, here 121000 ms ago, makes the screen
        // ignore the SMS, so no code is filled in and no login is saved.
        UserPrefs.putLong(screen, "PREFS_WAITING_FOR_SMS_TIMESTAMP",
                System.currentTimeMillis() - UserPrefs.WAIT_FOR_SMS_TIMEOUT - 1000);
        sms("738222", "IranCell code " + code);
        assertEquals("", text(R.id.verifyEditText));
        assertNull(AccountUtil.getAccountTicket());

        // With a fresh mark, the same message fills the code field and completes the sign-in.
        UserPrefs.putLong(screen, "PREFS_WAITING_FOR_SMS_TIMESTAMP", System.currentTimeMillis());
        sms("738222", "IranCell code " + code);
        assertEquals(code, text(R.id.verifyEditText));
        assertNotNull(AccountUtil.getAccountTicket());
    }

    /** Delivers an SMS as the phone does: a GSM SMS-DELIVER PDU with a UCS-2 body. */
    private void sms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: 6 for 738222.
        pdu.write(sender.length());
        pdu.write(0x81);
        // Digits go in swapped pairs, with F padding an odd last digit: 738222 becomes 0x37 0x28
        // 0x22, and 12345 would end with 0xF5.
        for (int i = 0; i < sender.length(); i += 2) {
            int low = sender.charAt(i) - '0';
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | low);
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        // The seven-byte service-centre timestamp, which the PDU layout requires after the coding
        // byte.
        pdu.writeBytes(new byte[]{0x62, 0x21, (byte) 0x81, 0x21, 0x43, 0, 0});
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length is one byte counted in octets for UCS-2, two per character, so a 20-character
        // body gives 40.
        pdu.write(text.length);
        pdu.writeBytes(text);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }
}
