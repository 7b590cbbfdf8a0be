/*
 * Runs a modal purchase flow for one in-app item, identified by the sku, type, packageName and
 * developerPayload extras, and hands the outcome back to the caller as an activity result. The
 * String field state picks what updateView shows and what the OK button does. It moves from intro
 * to phone entry, then to code verification, then to payment confirmation. Each network step is a
 * HubTask kept in the one shared asyncTask field, so starting a step cancels the previous one.
 * Callbacks chain the steps: fetch the content, get the MSISDN or the account, sign in or sign up,
 * check payment, create a factor, pay by MTN, then fetch the content again. The flow ends in
 * setResultAndReturn, which reports OK only when the fetched content is marked paid.
 */
package net.melsafen.jhub.jstore.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.melsafen.jhub.CharkhoneSdkApp;
import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.json.SonAccount;
import net.melsafen.jhub.json.SonContent;
import net.melsafen.jhub.json.SonFactor;
import net.melsafen.jhub.json.SonSignIn;
import net.melsafen.jhub.json.SonSignUp;
import net.melsafen.jhub.json.SonSuccess;
import net.melsafen.jhub.service.JHubService;
import net.melsafen.jhub.util.AccountUtil;
import net.melsafen.jhub.util.DialogPal;
import net.melsafen.jhub.util.GeneralUtil;
import net.melsafen.jhub.util.HubTask;
import net.melsafen.jhub.util.UserPrefs;
import net.melsafen.util.SystemUtils;

/**
 * Acts as a WifiAwareActivity: the decorator is registered in onResume and unregistered in
 * onPause, and onWifiConnected re-runs whatToDo so an intro fetch can be retried once connectivity
 * returns.
 */
public class InAppFacadeActivity extends Activity implements WifiAwareActivity {

    /**
     * Response codes placed in the RESPONSE_CODE extra of the result intent; GetInAppTask also
     * matches server error codes against them after subtracting 250.
     */
    public final static int BILLING_RESPONSE_RESULT_OK = 0;
    public final static int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public final static int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public final static int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public final static int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public final static int BILLING_RESPONSE_RESULT_ERROR = 6;
    public final static int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public final static int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /**
     * Extra keys for result intents; setResultAndReturn uses RESPONSE_CODE,
     * RESPONSE_INAPP_PURCHASE_DATA and RESPONSE_INAPP_SIGNATURE.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private static final String TAG = "InAppFacadeActivity";
    /**
     * Holds the single running network step; every starter cancels the old value before assigning
     * a new task, and onBackPressed cancels it.
     */
    protected HubTask<Void, Void, ? extends SonSuccess> asyncTask;

    /**
     * Values of the state field; whatToDo, updateView and okClickListener each switch on it, and
     * STATE_INTRO is the only one set in onCreate.
     */
    private static final String STATE_INTRO = "STATE_INTRO";
    private static final String STATE_INSERT_TELL = "STATE_INSERT_TELL";
    private static final String STATE_INSERT_VERIFY = "STATE_INSERT_VERIFY";
    private static final String STATE_INSERT_VERIFY_USER = "STATE_INSERT_VERIFY_USER";
    private static final String STATE_VERIFY = "STATE_VERIFY";

    /**
     * Content type strings that mark an item as a subscription; they decide the title format in
     * updateView and the period text in getSubPeriodicText.
     */
    private static final String Subscription_Day = "Subscription_Day";
    private static final String Subscription_Week = "Subscription_Week";
    private static final String Subscription_Month = "Subscription_Month";
    private static final String Subscription_Year = "Subscription_Year";

    private static final String InApp = "InApp";

    /**
     * Current step of the flow, never null after onCreate, because switch on a null String throws.
     */
    private String state;
    private String sku;
    private String type;
    private String developerPayload;
    private String packageName;

    private Button buttonOk;

    private View linearContent;
    private View linearTell;
    private View linearUser;
    private View linearVerify;
    private View linearBuyVerify;

    private TextView contentTitle;
    private TextView contentProducer;
    private TextView contentAmount;

    private EditText tellEditText;
    private EditText verifyEditText;

    private TextView verifyTextView;
    private TextView verifyBuyTextView;
    private TextView userNameTextView;

    /**
     * Results of the network steps, kept for later steps: content is reset to null before each
     * content fetch, account supplies the user name to SendVerifyTask, phoneNumber pre-fills the
     * phone field, and signUp feeds the STATE_VERIFY view.
     */
    private SonContent content;
    private SonAccount account;
    private SonSuccess phoneNumber;
    private SonSignUp signUp;
    
    private WifiAwareActivityDecorator wifiAwareActivityDecorator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it exists before any lifecycle callback that uses it.
        wifiAwareActivityDecorator = new WifiAwareActivityDecorator(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inapp_activity);

        // Applied here and again in onConfigurationChanged, so the dialog width follows rotation
        // without recreating the activity.
        setLayoutWidth();

        // Each extra is optional; a missing one leaves the field null, and the null is passed on
        // to getInAppContent as is.
        if (getIntent().hasExtra("sku")) {
            sku = getIntent().getExtras().getString("sku");
        }

        if (getIntent().hasExtra("developerPayload")) {
            developerPayload = getIntent().getExtras().getString("developerPayload");
        }

        if (getIntent().hasExtra("type")) {
            type = getIntent().getExtras().getString("type");
        }

        if (getIntent().hasExtra("packageName")) {
            packageName = getIntent().getExtras().getString("packageName");
        }

        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(okClickListener);

        linearContent = findViewById(R.id.linearContent);
        linearTell = findViewById(R.id.linearTell);
        linearUser = findViewById(R.id.linearUser);
        linearVerify = findViewById(R.id.linearVerify);
        linearBuyVerify = findViewById(R.id.linearBuyVerify);

        contentTitle = (TextView) findViewById(R.id.contentTitle);
        contentProducer = (TextView) findViewById(R.id.contentProducer);
        contentAmount = (TextView) findViewById(R.id.contentAmount);

        verifyTextView = (TextView) findViewById(R.id.verifyTextView);
        verifyBuyTextView = (TextView) findViewById(R.id.verifyBuyTextView);
        userNameTextView = (TextView) findViewById(R.id.userNameTextView);

        tellEditText = (EditText) findViewById(R.id.tellEditText);
        verifyEditText = (EditText) findViewById(R.id.verifyEditText);

        // Starts in the intro state with the button and content hidden; the first fetch is started
        // by onResume through whatToDo, not here.
        state = STATE_INTRO;
        updateView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutWidth();
    }

    /**
     * Sizes the root layout as a dialog: tablets use a fixed dimension, phones use 52% of the
     * screen width in landscape and 80% in portrait. For example, a 1080-pixel-wide portrait
     * screen gives 864 pixels, and a 1920-pixel-wide landscape screen gives 998 pixels after the
     * int cast.
     */
    private void setLayoutWidth() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Orientation is taken from the display's shape rather than the configuration, so a square
        // display counts as portrait.
        boolean landscape = (display.getWidth() > display.getHeight());

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.linearRoot);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = GeneralUtil.isTabletDevice(this) ? (int) (getResources().getDimension(R.dimen.activity_dialog_width))
                : landscape ? (int) (getResources().getDisplayMetrics().widthPixels * 0.52) : (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        wifiAwareActivityDecorator.register(this);

        // Runs on every resume, but whatToDo starts work only in STATE_INTRO, so resuming mid-flow
        // just clears the error and the spinner.
        whatToDo();
    }

    @Override
    public void onWifiConnected() {
        whatToDo();
    }

    /**
     * Resets the error and progress views, then restarts the content fetch if the flow is still at
     * its first step; later states wait for the user to press OK.
     */
    private void whatToDo() {
        toggleError(null);
        toggleProgress(false);

        switch (state) {
            case STATE_INTRO: {
                getInAppContent();
                break;
            }
        }
    }

    /**
     * Shows the views for the current state. Earlier panels are hidden explicitly because views
     * made visible in a previous state stay visible.
     */
    private void updateView() {
        switch (state) {
            case STATE_INTRO: {

                // INVISIBLE rather than GONE keeps the layout's size steady while the first fetch
                // runs.
                buttonOk.setVisibility(View.INVISIBLE);
                linearContent.setVisibility(View.INVISIBLE);

                break;
            }
            case STATE_INSERT_TELL: {

                buttonOk.setVisibility(View.VISIBLE);

                // Subscription items get a composed title. For example, Subscription_Month with
                // renewable true gives the subscription label, the month text, the title, then the
                // with and renewable strings; a null or false renewable leaves off the suffix.
                if (content.getType() != null
                        && (content.getType().equals(Subscription_Day) || content.getType().equals(Subscription_Week)
                                || content.getType().equals(Subscription_Month) || content.getType().equals(Subscription_Year))) {

                    contentTitle.setText(SystemUtils.getPersianText(getString(R.string.subscription)) + " "//
                            + getSubPeriodicText(content.getType()) + " " + content.getTitle()//
                            + ((content.getRenewable() != null && content.getRenewable()) ? " " + getString(R.string.with) + " " + getString(R.string.renewable) : ""));
                } else {
                    contentTitle.setText(content.getTitle());
                }

                contentProducer.setText(content.getProducerTitle());
                contentAmount.setText(SystemUtils.getPersianText(GeneralUtil.getTomanFormat(content.getCost())));
                linearContent.setVisibility(View.VISIBLE);
                linearTell.setVisibility(View.VISIBLE);

                // When MSISDNTask found a number, its errorDetail text pre-fills the phone field;
                // otherwise the empty field gets focus.
                if (phoneNumber != null) {
                    tellEditText.setText(phoneNumber.getErrorDetail());
                } else {
                    tellEditText.requestFocus();
                }

                // Puts the caret after any pre-filled digits.
                tellEditText.setSelection(tellEditText.getText().length());
                // Failures to show the keyboard are ignored, so they cannot interrupt the flow.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tellEditText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                }

                break;
            }
            // No break: a known user name shows the user panel and then falls through to the plain
            // verify case, which shows the code entry.
            case STATE_INSERT_VERIFY_USER: {
                userNameTextView.setText(account.getUserName());
                linearUser.setVisibility(View.VISIBLE);
            }
            case STATE_INSERT_VERIFY: {

                linearTell.setVisibility(View.GONE);
                // Echoes the phone number just entered so the user can see where the code was
                // sent.
                verifyTextView.setText(SystemUtils.getPersianText(tellEditText.getText().toString()));
                linearVerify.setVisibility(View.VISIBLE);
                verifyEditText.requestFocus();

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(verifyEditText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                }

                break;
            }
            // Payment confirmation for a signed-in account: hides the entry panels and rebuilds
            // the content summary, because this state is reached straight from the intro when a
            // ticket already exists.
            case STATE_VERIFY: {

                linearTell.setVisibility(View.GONE);
                linearUser.setVisibility(View.GONE);
                linearVerify.setVisibility(View.GONE);

                buttonOk.setVisibility(View.VISIBLE);

                // Subscription
                if (content.getType() != null
                        && (content.getType().equals(Subscription_Day) || content.getType().equals(Subscription_Week)
                                || content.getType().equals(Subscription_Month) || content.getType().equals(Subscription_Year))) {

                    contentTitle.setText(SystemUtils.getPersianText(getString(R.string.subscription)) + " "//
                            + getSubPeriodicText(content.getType()) + " " + content.getTitle()//
                            + ((content.getRenewable() != null && content.getRenewable()) ? " " + getString(R.string.with) + " " + getString(R.string.renewable) : ""));
                } else {
                    contentTitle.setText(content.getTitle());
                }
                contentProducer.setText(content.getProducerTitle());
                contentAmount.setText(SystemUtils.getPersianText(GeneralUtil.getTomanFormat(content.getCost())));
                linearContent.setVisibility(View.VISIBLE);

                // signUp must be set by AccountTask before this state is shown; its user code and
                // MTN number fill the user and payment text.
                userNameTextView.setText(signUp.getUserCode());
                linearUser.setVisibility(View.VISIBLE);

                verifyBuyTextView.setText(getString(R.string.pay_by_mtn) + " " + SystemUtils.getPersianText(signUp.getMtnNum()) + " " + getString(R.string.do_pay));
                linearBuyVerify.setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /**
     * OK advances the flow according to state: phone entry sends the number, both verify states
     * send the code, and STATE_VERIFY starts the payment. In STATE_INTRO it does nothing, and the
     * button is hidden then anyway.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (state) {
            case STATE_INSERT_TELL: {
                sendMobileNumber();
                break;
            }
            case STATE_INSERT_VERIFY_USER:
            case STATE_INSERT_VERIFY: {
                sendVerify();
                break;
            }
            case STATE_VERIFY: {
                makeFactorId();
                break;
            }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        
        // Paired with register in onResume, so connectivity callbacks reach whatToDo only while
        // the activity is in the foreground.
        wifiAwareActivityDecorator.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Stops any pending step so its callback does not start further steps after the result is
        // set.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        // The receiver may not be registered at this point; Android throws when unregistering an
        // unknown receiver, so the error is caught.
        try {
            unregisterReceiver(verifyCodeReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        // Back still reports success if the current content is already paid. Otherwise it reports
        // a user cancel, including during a fetch, since content is null then.
        setResultAndReturn();
    }

    /**
     * Builds the result from content alone: paid content gives RESULT_OK with code 0, shortDesc as
     * the purchase data and author as the signature. Null content or a null or false paid flag
     * gives RESULT_CANCELED with code 1. The activity finishes in both cases.
     */
    private void setResultAndReturn() {
        Intent intent = new Intent();

        if (content != null && content.getPaid() != null && content.getPaid()) {
            intent.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            intent.putExtra(RESPONSE_INAPP_PURCHASE_DATA, content.getShortDesc());
            intent.putExtra(RESPONSE_INAPP_SIGNATURE, content.getAuthor());
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, intent);
        }

        finish();
    }

    /**
     * Last step of a purchase: charges the factor created by MakeFactorTask through PayByMtnTask.
     */
    private void sendBuyByMTNFinal(Long factorId) {
        // Send request
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        asyncTask = new PayByMtnTask(factorId);
        asyncTask.execute();
    }

    /**
     * Maps a subscription type to its localized period text; any other type, such as InApp, yields
     * an empty string.
     */
    private String getSubPeriodicText(String type) {
        String ret = "";
        switch (type) {
            case Subscription_Day: {
                ret = getString(R.string.Subscription_Day);
                break;
            }
            case Subscription_Week: {
                ret = getString(R.string.Subscription_Week);
                break;
            }
            case Subscription_Month: {
                ret = getString(R.string.Subscription_Month);
                break;
            }
            case Subscription_Year: {
                ret = getString(R.string.Subscription_Year);
                break;
            }
        }
        return ret;
    }

    /**
     * Receives the verification code broadcast on getVerifyCodeAction while SendMobileTask has it
     * registered, fills the code field and submits it as if OK were pressed.
     */
    private BroadcastReceiver verifyCodeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            // A broadcast without extras is ignored; a missing verifyCode key leaves the field
            // empty, and sendVerify then reports it as mandatory.
            if (extras != null) {
                verifyEditText.setText(extras.getString("verifyCode"));
                sendVerify();
            }

        }
    };

    /**
     * The action is prefixed with the app's package name, so the broadcast can be sent within this
     * app without clashing with other apps' actions.
     */
    public static String getVerifyCodeAction() {
        return CharkhoneSdkApp.getMe().getPackageName() + ".set_mtn_verify_code";
    }

    /**
     * Checks the phone field: an empty field gives the mandatory message, and a trimmed value that
     * fails GeneralUtil.validateMobileNumber gives the invalid-number message. Only the first
     * error is shown; a valid number starts SendMobileTask with the trimmed text.
     */
    private void sendMobileNumber() {
        toggleError(null);
        List<String> errors = new ArrayList<String>();

        // mobile no (mandatory & regex check)
        if (TextUtils.isEmpty(tellEditText.getText())) {
            errors.add(getString(R.string.mobile_no) + " " + getString(R.string._is_mandatory));
        } else if (!GeneralUtil.validateMobileNumber(tellEditText.getText().toString().trim())) {
            errors.add(getString(R.string.msg_invalid_mobile_no));
        }

        if (errors.size() > 0) {
            onError(errors);
        } else {
            GeneralUtil.hideKeyboard(getWindow().getDecorView());
            // Replaces any running step, so repeated taps leave only the latest request alive.
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            asyncTask = new SendMobileTask(tellEditText.getText().toString().trim());
            asyncTask.execute();
        }
    }

    /**
     * Stops listening for the broadcast code first, so a code arriving after a manual submit does
     * not trigger a second verification.
     */
    private void sendVerify() {
        try {
            unregisterReceiver(verifyCodeReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        toggleError(null);
        List<String> errors = new ArrayList<String>();

        // The code must be non-empty and at least 4 characters, counted before trimming; for
        // example "123" is rejected, while "12345" passes.
        if (TextUtils.isEmpty(verifyEditText.getText())) {
            errors.add(getString(R.string.mtn_verify_code) + " " + getString(R.string._is_mandatory));
        } else if (verifyEditText.getText().length() < 4) {
            errors.add(getString(R.string.mtn_verify_code) + " " + getString(R.string._must_be_4_letters_at_least));
        }

        if (errors.size() > 0) {
            onError(errors);
        } else {
            GeneralUtil.hideKeyboard(getWindow().getDecorView());
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            // Sends the untrimmed phone text and the trimmed code; the user name comes later from
            // the account field inside the task.
            asyncTask = new SendVerifyTask(tellEditText.getText().toString(), verifyEditText.getText().toString().trim());
            asyncTask.execute();
        }
    }

    /**
     * Shows only the first message of the list; a null or empty list leaves the error view
     * unchanged.
     */
    private void onError(List<String> errors) {
        if (!(errors == null || errors.size() == 0)) {
            toggleError(errors.get(0));
        }
    }

    /**
     * Null hides and clears the error text; any other value shows it.
     */
    private void toggleError(String error) {
        TextView textError = (TextView) findViewById(R.id.textError);
        textError.setVisibility(error == null ? View.GONE : View.VISIBLE);
        textError.setText(error == null ? "" : error);
        // Scrolls to the top so a message shown above the form is visible after an error.
        if (error != null) {
            ((ScrollView) findViewById(R.id.login_scroller)).scrollTo(0, 0);
        }
    }

    /**
     * Disables OK while a step runs, which keeps the user from starting a duplicate request by
     * tapping.
     */
    private void toggleProgress(boolean inProgress) {
        buttonOk.setEnabled(!inProgress);
        findViewById(R.id.progressOnscreen).setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers or signs in the phone number; the returned account decides whether the next screen
     * also shows an existing user name.
     */
    private class SendMobileTask extends HubTask<Void, Void, SonAccount> {

        private String mobileNumber;

        public SendMobileTask(String number) {
            mobileNumber = number;
        }

        @Override
        protected SonAccount doInBackground(Void... args) {

            return JHubService.getInstance().regsign(mobileNumber);
        }

        @Override
        protected void onError(SonAccount result) {
            // Stops work for an activity that is closing, so no views are touched and no later
            // steps start.
            if (isFinishing()) {
                return;
            }
            // Remove the verify code receiver
            try {
                // On failure no code is expected any more, so the broadcast receiver is removed.
                unregisterReceiver(verifyCodeReceiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            toggleProgress(false);
            // set Error
            toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
        }

        @Override
        protected void onPreExecute() {

            // Records when the SMS wait began, under a preferences key outside this class.
            UserPrefs.putLong(InAppFacadeActivity.this, "PREFS_WAITING_FOR_SMS_TIMESTAMP", System.currentTimeMillis());

            try {
                // Unregisters first so a repeated send never leaves the same receiver registered
                // twice.
                unregisterReceiver(verifyCodeReceiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            registerReceiver(verifyCodeReceiver, new IntentFilter(InAppFacadeActivity.getVerifyCodeAction()));
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonAccount result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            account = result;

            // A null user name means a new user, who sees only the code entry; otherwise the name
            // is shown as well.
            if (account.getUserName() == null) {
                state = STATE_INSERT_VERIFY;
            } else {
                state = STATE_INSERT_VERIFY_USER;
            }

            updateView();
        }
    }

    /**
     * Verifies the code for sign-in or sign-up; account must already hold the SendMobileTask
     * result, because its user name is read in the background.
     */
    private class SendVerifyTask extends HubTask<Void, Void, SonSignIn> {

        private String mobileNumber;
        private String verifyNumber;

        public SendVerifyTask(String mobileNumber, String verifyNumber) {
            this.mobileNumber = mobileNumber;
            this.verifyNumber = verifyNumber;
        }

        @Override
        protected SonSignIn doInBackground(Void... args) {

            return JHubService.getInstance().verifySignInOrSignup(mobileNumber, account.getUserName(),
                    verifyNumber);
        }

        @Override
        protected void onError(SonSignIn result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            // set Error
            toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonSignIn result) {
            if (isFinishing()) {
                return;
            }
            // Stores the user name and ticket, so getTicket returns a value for the payment steps
            // that follow.
            AccountUtil.saveAccountLogin(result.getUsername(), result.getTicket());

            toggleProgress(false);
            // Checks the content again under the new login, because the user may already own the
            // item.
            checkPaidAfterLogin();
        }
    }

    /**
     * Asks the service for the device's phone number, used only to pre-fill the phone field.
     */
    private void getMSISDN() {
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        asyncTask = new MSISDNTask();
        asyncTask.execute();
    }

    /**
     * Either way the flow moves to phone entry; a failure only means the field starts empty.
     */
    private class MSISDNTask extends HubTask<Void, Void, SonSuccess> {
        @Override
        protected SonSuccess doInBackground(Void... args) {

            return JHubService.getInstance().getMSISDN();
        }

        @Override
        protected void onError(SonSuccess result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            // fail but continue

            state = STATE_INSERT_TELL;

            updateView();

        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonSuccess result) {
            if (isFinishing()) {
                return;
            }

            // The number arrives in the errorDetail text; a null result or blank text leaves
            // phoneNumber null, so the field gets focus instead of text.
            if (result != null && result.getErrorDetail() != null && !result.getErrorDetail().isEmpty()) {
                phoneNumber = result;
            } else {
                phoneNumber = null;
            }

            toggleProgress(false);

            state = STATE_INSERT_TELL;
            updateView();
        }
    }

    /**
     * Used when a ticket already exists: loads the account details shown on the payment
     * confirmation.
     */
    private void getAccount() {
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        asyncTask = new AccountTask();
        asyncTask.execute();
    }

    /**
     * On success, signUp is stored and the view jumps straight to STATE_VERIFY, skipping phone and
     * code entry.
     */
    private class AccountTask extends HubTask<Void, Void, SonSignUp> {
        @Override
        protected SonSignUp doInBackground(Void... args) {
            return JHubService.getInstance().getAccount(getTicket());
        }

        @Override
        protected void onError(SonSignUp result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            // set Error
            toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonSignUp result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            signUp = result;

            state = STATE_VERIFY;
            updateView();
        }

    }

    /**
     * Creates a purchase factor for the current content; content must be non-null because its
     * article id is read in the background.
     */
    private void makeFactorId() {
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        asyncTask = new MakeFactorTask();
        asyncTask.execute();
    }

    private class MakeFactorTask extends HubTask<Void, Void, SonFactor> {
        @Override
        protected SonFactor doInBackground(Void... args) {
            // Content type, payment method and the caller's developerPayload are sent along with
            // the ticket and article id.
            return JHubService.getInstance().makeFactor(getTicket(), content.getArticleId(), "CONTENT", "MTN",
                    developerPayload);
        }

        @Override
        protected void onError(SonFactor result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);
            // set Error
            toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonFactor result) {
            if (isFinishing()) {
                return;
            }
            // The returned factor id is charged at once; no extra confirmation is asked for.
            toggleProgress(false);
            // final buy
            sendBuyByMTNFinal(result.getFactorId());
        }

    }

    /**
     * Charges a factor by MTN and reports the outcome in a dialog; the dialog's dismissal decides
     * the next step.
     */
    private class PayByMtnTask extends HubTask<Void, Void, SonSuccess> {

        private Long factorId;

        public PayByMtnTask(Long factorId) {
            this.factorId = factorId;
        }

        @Override
        protected SonSuccess doInBackground(Void... args) {

            return JHubService.getInstance().payByMtn(getTicket(), factorId, "CONTENT");
        }

        /**
         * The server's errorDetail is shown when non-empty, otherwise a generic error text;
         * dismissing the dialog returns a result, so a failed payment ends the activity.
         */
        @Override
        protected void onError(SonSuccess result) {
            DialogPal.alert(InAppFacadeActivity.this, getString(R.string.fail),
                    result.getErrorDetail() != null && result.getErrorDetail().length() > 0 ? result.getErrorDetail()
                            : GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result),
                    new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResultAndReturn();
                        }
                    });
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonSuccess result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);

            // A non-empty errorDetail replaces the default buy-done message in the success dialog.
            DialogPal
                    .alert(InAppFacadeActivity.this,
                            getString(R.string.success),
                            result.getErrorDetail() != null && result.getErrorDetail().length() > 0 ? result
                                    .getErrorDetail() : getString(R.string.buy_done), new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Fetches the content again after dismissal, so its paid flag,
                                    // and with it the OK result and purchase data, comes from the
                                    // server rather than from this task.
                                    getInAppContent();
                                }
                            });
        }
    }

    /**
     * A null ticket means no saved login; GetInAppTask uses this to choose between the phone flow
     * and the account flow.
     */
    private String getTicket() {
        return AccountUtil.getAccountTicket();
    }

    /**
     * Clearing content first means back during the fetch reports a cancel, not the outcome of an
     * older fetch.
     */
    private void getInAppContent() {
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        content = null;

        asyncTask = new GetInAppTask();
        asyncTask.execute();
    }

    /**
     * Entry point of the flow and also the last step after payment: paid content ends the
     * activity, unpaid content branches on whether a login ticket exists.
     */
    private class GetInAppTask extends HubTask<Void, Void, SonContent> {

        @Override
        protected SonContent doInBackground(Void... args) {
            return JHubService.getInstance().getInAppContent(getTicket(), sku, type, packageName);
        }

        @Override
        protected void onError(SonContent result) {
            if (isFinishing()) {
                return;
            }
            // Server codes are offset by 250 from the billing codes; for example 254 becomes 4 and
            // shows the invalid-buy-id message, 255 maps to developer error and 253 to billing
            // unavailable, and any other code falls back to the generic detail.
            toggleProgress(false);

            // ERROR_INVALID_BUY_ID
            if ((result.getErrorCode() - 250) == BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE) {
                toggleError(getString(R.string.invalid_buy_id));
            } else if ((result.getErrorCode() - 250) == BILLING_RESPONSE_RESULT_DEVELOPER_ERROR) {
                toggleError(getString(R.string.developer_error));
            } else if ((result.getErrorCode() - 250) == BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) {
                toggleError(getString(R.string.billing_unavailable));
            }
            // set Error
            else {
                toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
            }
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonContent result) {
            if (isFinishing()) {
                return;
            }

            toggleProgress(false);
            // When paid is true, finishes with RESULT_OK; otherwise a missing ticket leads to
            // phone entry and an existing ticket goes to the account confirmation.
            content = result;

            // Already paid
            if (content.getPaid()) {
                setResultAndReturn();

            }
            // Pay
            else {
                if (getTicket() == null) {
                    getMSISDN();
                } else {
                    getAccount();
                }
            }
        }
    }

    /**
     * Same request as GetInAppTask, but used right after sign-in: an unpaid result goes straight
     * to factor creation instead of to the account screen.
     */
    private class CheckPaidTask extends HubTask<Void, Void, SonContent> {

        @Override
        protected SonContent doInBackground(Void... args) {
            return JHubService.getInstance().getInAppContent(getTicket(), sku, type, packageName);
        }

        @Override
        protected void onError(SonContent result) {
            if (isFinishing()) {
                return;
            }
            toggleProgress(false);

            // set Error
            toggleError(GeneralUtil.getErrorDetailStr(InAppFacadeActivity.this, result));
        }

        @Override
        protected void onPreExecute() {
            toggleProgress(true);
        }

        @Override
        protected void onResult(SonContent result) {
            if (isFinishing()) {
                return;
            }

            toggleProgress(false);
            // content is replaced here, so MakeFactorTask and setResultAndReturn use this fresh
            // result.
            content = result;

            // Already paid
            if (content.getPaid()) {
                setResultAndReturn();
            }
            // Pay
            else {
                makeFactorId();
            }
        }
    }

    /**
     * Starts CheckPaidTask; content is cleared first, as in getInAppContent, so back during the
     * check reports a cancel.
     */
    private void checkPaidAfterLogin() {
        toggleError(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        content = null;

        asyncTask = new CheckPaidTask();
        asyncTask.execute();
    }
}
