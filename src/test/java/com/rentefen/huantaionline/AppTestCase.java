/*
 * Base for the app's Robolectric tests: each test gets a fresh backend server. The helpers drive
 * the main looper, wait for toasts, dialogs and started screens, and change the server's account
 * over HTTP. Requests are answered on other threads and their results arrive through the main
 * looper, so checks go through await, which idles the looper between short sleeps. startApp clears
 * the signed-in user and waits for the launcher to load the user, the balance and the settings
 * again, so each test starts from the server's state.
 */
package com.rentefen.huantaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.wallet.WalletActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh stand-in backend seeded from its data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * A test that replaces or restarts the backend stores the new one here, so the stop after the
     * test reaches it.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    protected static void await(BooleanSupplier condition) {
        // At most 500 rounds with a 10 ms sleep each, about five seconds plus looper time, before
        // the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs the callbacks the network threads have posted, so the condition
            // sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until a toast shows, and gives its text. */
    protected static String awaitToast() {
        await(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset so that the next call waits for a fresh toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    /** Waits until a new dialog shows, and gives it. */
    protected static AlertDialog awaitDialog(AlertDialog before) {
        // Passing the previously latest dialog skips it. Progress dialogs are skipped too, because
        // they are also AlertDialogs.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(View view) {
        view.performClick();
        // Runs whatever the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The start, as the launcher opens it: user and settings loaded. */
    protected static WalletActivity startApp() {
        // Clearing the user means the wait below holds only after the app has loaded the user
        // again.
        AccountManager.getInstance().setUserInfo(null);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits for all three: login, a shown balance, and the saved service phone, which marks
        // the settings as stored.
        await(() -> AccountManager.getInstance().isLogin() && text(wallet, R.id.tv_balance).length() > 0
                && PrefsHelper.getServicePhone(null) != null);
        return wallet;
    }

    /** Opens the screen that from started last, which must be of the given class. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Consumes the started intent, so a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Changes the server's account through its own endpoints, as the app's screens do. */
    protected static String given(String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Params come in name and value pairs. For example, ("a","1","b","x y") gives a=1&b=x+y,
        // and an odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.BASE_URL + path).openConnection();
        // Enabling output makes the connection send a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user who is verified, has a card and a withdrawal password ("123456"). */
    protected static void givenReadyUser() throws IOException {
        // Uses the same endpoints the screens use, with the password hashed just as the app sends
        // it.
        given(ApiConfig.ApiPath.REAL_NAME, "name", "张三", "id_no", "110101199001011234");
        given(ApiConfig.ApiPath.BIND_BANK_CARD, "card_no", "6222021234567890123");
        given(ApiConfig.ApiPath.SET_WITHDRAW_PWD, "withdraw_pwd",
                com.rentefen.huantaionline.utils.PasswordHasher.hash("123456"));
    }

    protected static String serverBalance() throws IOException {
        // A plain GET whose body is the balance text, for example "1000.00".
        return new String(new URL(ApiConfig.BASE_URL + ApiConfig.ApiPath.BALANCE).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
    }
}
