/*
 * Robolectric tests that drive the app from its launcher intent through the home screen, login,
 * exit dialog, ad paths, consent and store links. Static state that the app and these libraries
 * share is reset before every test, because it would otherwise carry over between tests in one
 * JVM. That state is Utils.flag, LoginActivity.isSkip, the Firebase user and the consent settings.
 * Helpers launch an activity from any recorded intent, pop the next intent an activity started,
 * and poll the main looper until the background flag request has led the ad path to hide the logo.
 */
package com.galrevia.livevideocallrandomvideolivetalk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.galrevia.livevideocallrandomvideolivetalk.activities.Born_Seeds_LoginActivity;
import com.galrevia.livevideocallrandomvideolivetalk.activities.Born_Seeds_PrivacyPolicy;
import com.galrevia.livevideocallrandomvideolivetalk.activities.Born_Seeds_StartActivity;
import com.galrevia.livevideocallrandomvideolivetalk.util.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.android.publish.ads.banner.Mrec;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import flagserver.FlagServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the home screen's image buttons, and each one must have a drawable, a content
     * description and a click listener.
     */
    private static final int[] BUTTONS = {R.id.btnStartApp, R.id.history, R.id.profile, R.id.friendRequest, R.id.myfriend,
            R.id.mychat, R.id.btnShareApp, R.id.btnRateApp, R.id.btnMoreApp, R.id.btnPrivacy};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // A guest flag or signed-in user left over from one test would change whether the next
        // launch stays on the home screen or goes to LoginActivity.
        Utils.flag = 0;
        LoginActivity.isSkip = 0;
        FirebaseAuth.getInstance().signOut();
        ConsentSDK.setUserLocationWithinEea(false);
        // This is cleared so that tests waiting for dialog != null only see a dialog created by
        // their own launch.
        ConsentSDK.Builder.dialog = null;
    }

    private Intent launcher() {
        // Tests start at whatever activity the manifest names as the launcher entry.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Activity launch(Intent intent) throws Exception {
        // The class is loaded by the name in the intent, so any intent popped by started can be
        // launched. setup() takes the activity from create through resume and makes it visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent started(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next start, or null
        // if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(Born_Seeds_StartActivity.PREF, Activity.MODE_PRIVATE);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // The loop tries at most 500 times, 20 ms apart, which gives about ten seconds before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first lets callbacks posted from other threads run before the condition is
            // read.
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    // The flag request runs on OkHttp's thread; either ad path ends with the logo hidden.
    private void awaitAds(Activity home) throws InterruptedException {
        await(() -> home.findViewById(R.id.logo).getVisibility() == View.GONE);
    }

    private Activity homeAsGuest() throws Exception {
        // Set before launching, so the launch stays on the home screen as a guest instead of being
        // sent to LoginActivity.
        LoginActivity.isSkip = 1;
        Activity home = launch(launcher());
        awaitAds(home);
        return home;
    }

    private Intent signIn() throws Exception {
        Activity login = launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.signIn).performClick();
        // idle() runs the sign-in completion listener, which stores the uid and calls openHome.
        // The intent returned is the home screen it started.
        shadowOf(getMainLooper()).idle();
        assertTrue(login.isFinishing());
        return started(login);
    }

    @Test
    public void launchShowsHomeAndTheWarningOnlyOnce() throws Exception {
        LoginActivity.isSkip = 1;
        Activity home = launch(launcher());
        assertTrue(home instanceof Born_Seeds_StartActivity);
        // FLAG_FULLSCREEN is one bit of the window flags, so it is masked out rather than
        // compared.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(((ImageView) home.findViewById(R.id.logo)).getDrawable());
        for (int id : BUTTONS) {
            ImageView button = home.findViewById(id);
            assertNotNull(button.getDrawable());
            assertTrue(button.getContentDescription().length() > 0);
            assertTrue(button.hasOnClickListeners());
        }
        // The warning dialog is opened by the home screen itself during launch.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.accept).performClick();
        assertFalse(warning.isShowing());
        awaitAds(home);

        // The second home screen must create no dialog of its own, so the latest dialog is still
        // the one that was accepted.
        awaitAds(launch(launcher()));
        assertSame(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushLinkOpensTheLinkAndFinishes() throws Exception {
        LoginActivity.isSkip = 1;
        // With a "link" extra, the home screen opens the link with ACTION_VIEW and finishes.
        // awaitAds still passes afterwards, so the ad path completes even on a finishing screen.
        Activity home = launch(launcher().putExtra("link", "https://example.com/news"));
        shadowOf(getMainLooper()).idle();
        assertView(started(home), "https://example.com/news");
        assertTrue(home.isFinishing());
        awaitAds(home);
    }

    @Test
    public void noNetworkShowsAToast() throws Exception {
        homeAsGuest();
        // Robolectric's default network counts as connected, so the first launch shows no toast.
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both types are set to DISCONNECTED, so neither Wi-Fi nor mobile reports a
            // connection.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        homeAsGuest();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchSignsInAndStoresTheUser() throws Exception {
        // With no signed-in user and isSkip 0, the launcher screen starts LoginActivity and
        // finishes itself.
        Activity home = launch(launcher());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        assertNull("the warning waits for the home screen that stays", ShadowDialog.getLatestDialog());
        awaitAds(home);

        // signIn returns the home intent that LoginActivity started. Launched with a user signed
        // in, the home screen stays open and shows the warning.
        Activity signedIn = launch(signIn());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), prefs().getString("userid", ""));
        assertFalse(signedIn.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitAds(signedIn);
    }

    @Test
    public void skipLetsAGuestIn() throws Exception {
        Activity login = launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.skip).performClick();
        assertEquals(1, LoginActivity.isSkip);
        Activity home = launch(started(login));
        assertFalse(home.isFinishing());
        // A guest stores no uid, so the read falls back to its default empty string.
        assertEquals("", prefs().getString("userid", ""));
        awaitAds(home);
    }

    @Test
    public void backOffersAGuestOnlyExit() throws Exception {
        Activity home = homeAsGuest();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // A guest's exit dialog hides the logout row. The prompt text is matched exactly, double
        // space included.
        assertEquals(View.GONE, exit.findViewById(R.id.llLogout).getVisibility());
        assertEquals("You want to  exit ?", ((TextView) exit.findViewById(R.id.ttt)).getText().toString());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
        // Choosing exit as a guest resets the skip flag, so the next launch would go to
        // LoginActivity again.
        assertEquals(0, LoginActivity.isSkip);
    }

    @Test
    public void logoutWritesTheOnlineTimeAndSignsOut() throws Exception {
        Activity home = launch(signIn());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        awaitAds(home);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llLogout).getVisibility());

        // The time is taken before the click, so the online time written on logout must be at or
        // after it.
        long before = System.currentTimeMillis();
        exit.findViewById(R.id.logout).performClick();
        shadowOf(getMainLooper()).idle();
        // The path repeats the uid twice, as users/uid/uid/online. FirebaseDatabase.getValue
        // returns what the app wrote there, with ServerValue.TIMESTAMP stored as a long of
        // milliseconds.
        Object online = FirebaseDatabase.getInstance().getValue("/users/" + uid + "/" + uid + "/online");
        assertTrue((Long) online >= before);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The default here is null while the expected value is "", so logout must write an empty
        // uid rather than remove the key.
        assertEquals("", prefs().getString("userid", null));
        assertTrue(home.isFinishing());
    }

    @Test
    public void flagZeroShowsTheNativeAdAndEachScreenAfterTheInterstitial() throws Exception {
        Activity home = homeAsGuest();
        View placeholder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // "Test ad" is the headline that AdLoader delivers, so this shows the native ad reached
        // the placeholder.
        assertEquals("Test ad", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());

        int[] ids = {R.id.btnStartApp, R.id.history, R.id.profile, R.id.friendRequest, R.id.myfriend, R.id.mychat};
        Class<?>[] screens = {Born_Seeds_LoginActivity.class, HistoryActivity.class, MyProfileActivity.class,
                FriendRequestActivity.class, MyFriendActivity.class, MyChatActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent intent = started(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // resolveActivity returns null if the started screen is missing from the manifest.
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        }

        // A flag server that answers with an error status counts as no answer.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8725), 0);
        server.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that no body follows the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            home = homeAsGuest();
            home.findViewById(R.id.history).performClick();
            assertEquals(HistoryActivity.class.getName(), started(home).getComponent().getClassName());
        } finally {
            // Stopping with delay 0 inside finally frees the port at once, even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void flagOneShowsTheStartAppBanner() throws Exception {
        // FlagServer answers the flag request with "1", which the home screen stores in
        // Utils.flag.
        HttpServer server = FlagServer.start("1");
        try {
            Activity home = homeAsGuest();
            assertEquals(1, Utils.flag);
            RelativeLayout hide = home.findViewById(R.id.hide);
            // The StartApp Mrec banner is expected as the last child added to the hide layout.
            assertTrue(hide.getChildAt(hide.getChildCount() - 1) instanceof Mrec);
            home.findViewById(R.id.history).performClick();
            assertEquals(HistoryActivity.class.getName(), started(home).getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void consentInTheEeaIsAskedOnce() throws Exception {
        // Set before launch so the location check made by the home screen sees the EEA.
        ConsentSDK.setUserLocationWithinEea(true);
        LoginActivity.isSkip = 1;
        Activity home = launch(launcher());
        // The consent dialog is posted to the main looper, so the test idles until it exists.
        await(() -> ConsentSDK.Builder.dialog != null);
        // The logo stays visible until consent is answered, so the ad path has not finished yet.
        assertEquals(View.VISIBLE, home.findViewById(R.id.logo).getVisibility());
        ConsentSDK.Builder.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Accepting stores isDone=true in the consentpreff preferences, and the second launch then
        // asks nothing.
        assertTrue(app.getSharedPreferences("consentpreff", Activity.MODE_PRIVATE).getBoolean("isDone", false));
        awaitAds(home);

        ConsentSDK.Builder.dialog = null;
        homeAsGuest();
        assertNull(ConsentSDK.Builder.dialog);
    }

    @Test
    public void privacyShowsThePolicy() throws Exception {
        Activity home = homeAsGuest();
        home.findViewById(R.id.btnPrivacy).performClick();
        Activity policy = launch(started(home));
        assertTrue(policy instanceof Born_Seeds_PrivacyPolicy);
        String text = new String(app.getAssets().open("mypolicy.txt").readAllBytes());
        // The screen must show the whole asset text unchanged.
        assertEquals(text, ((TextView) policy.findViewById(R.id.policy)).getText().toString());
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        Activity home = homeAsGuest();
        home.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = started(home);
        // Share wraps a plain-text ACTION_SEND in a chooser. Its text must name the app and carry
        // the store link ending in details?id= and the package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)));
        assertTrue(text.contains("details?id=" + app.getPackageName()));
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        Activity home = homeAsGuest();
        home.findViewById(R.id.btnRateApp).performClick();
        // The market: scheme targets an installed store app rather than a web page.
        assertView(started(home), "market://details?id=" + app.getPackageName());
    }

    @Test
    public void moreAppsOpensThePublisherPage() throws Exception {
        Activity home = homeAsGuest();
        home.findViewById(R.id.btnMoreApp).performClick();
        // The publisher page address comes from the "more" string resource.
        assertView(started(home), app.getString(R.string.more));
    }
}
