/*
 * Serves as the home screen. It hands a "link" launch extra to a viewer and sends users with no
 * stored user id and no skip flag to LoginActivity. It also fetches a number from a remote URL
 * into Utils.flag, which picks the ad network. With flag 0 the Google Mobile Ads path runs (an
 * optional EEA consent check, then an interstitial and a native ad); any other value runs the
 * StartApp path (a splash plus an Mrec banner). Six navigation buttons share one ad-then-navigate
 * rule. Sizes are scaled from a 1080x1920 reference screen, and the back key opens an exit/logout
 * dialog.
 */
package com.galrevia.livevideocallrandomvideolivetalk.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.galrevia.livevideocallrandomvideolivetalk.FriendRequestActivity;
import com.galrevia.livevideocallrandomvideolivetalk.HistoryActivity;
import com.galrevia.livevideocallrandomvideolivetalk.LoginActivity;
import com.galrevia.livevideocallrandomvideolivetalk.MyChatActivity;
import com.galrevia.livevideocallrandomvideolivetalk.MyFriendActivity;
import com.galrevia.livevideocallrandomvideolivetalk.MyProfileActivity;
import com.galrevia.livevideocallrandomvideolivetalk.R;
import com.galrevia.livevideocallrandomvideolivetalk.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The GoogleApiClient failure listener is implemented with an empty body, so connection failures
 * are ignored.
 */
public class Born_Seeds_StartActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    ImageView btnStartApp, btnShareApp, btnRateApp, btnMoreApp, btnPrivacy, friendRequest, mychat, myfriend, history;
    FrameLayout frameLayout;
    Context context;
    RelativeLayout hide, hide1;
    ImageView img1, img2, logo, profile;

    /**
     * Preferences file "PREF" holds "userid" (empty means signed out) and "isDialogShown" ("0"
     * until the warning dialog has been shown once).
     */
    SharedPreferences sharedpreferences;
    /**
     * Points at users/<stored userid>. It is set only when a user id is stored, so it stays null
     * on the skip-login path.
     */
    DatabaseReference mDatabaseReference;
    private FirebaseAuth mauth;
    Dialog mBottomSheetDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public static final String PREF = "PREF";
    Boolean name;
    /**
     * Screen size in pixels, read in onCreate before any dialog opens. The dialog methods scale
     * from it, so calling them before it is read would give zero-sized views.
     */
    int width, height;
    /**
     * Kept so the StartApp splash calls, which run later from the network callback, can be given
     * the activity's saved state.
     */
    Bundle savedInstanceState;
    /**
     * Target of the "link" extra, read later by the zero-delay runnable posted in onCreate.
     */
    Uri uri;
    /**
     * Null until goToMain runs on the flag-0 path. The navigation listeners check it for null and
     * for loaded state before showing it.
     */
    InterstitialAd interstitialAd;
    private ConsentSDK consentSDK;
    /**
     * Null until start() runs on the StartApp path. While it is null, the StartApp branch of the
     * navigation listeners opens nothing.
     */
    private StartAppAd startAppAd;

    String MY_PREFS_NAME = "save";
    private static final String TAG = "1234567890";
    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;
    Dialog warningDialog, exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        // The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.born_seeds_activity_start);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        logo = findViewById(R.id.logo);
        this.savedInstanceState = savedInstanceState;
        hide = findViewById(R.id.hide);


        // Logs every extra and then, if a "link" extra exists, opens it with ACTION_VIEW and
        // closes this screen. Posting with zero delay makes the runnable run after onCreate
        // returns, so all the setup below still executes first. Any failure, such as no app being
        // able to handle the URI, is swallowed.
        try {
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.e("MainActivity: ", "Key: " + key + " Value: " + value);
                }
                Object link = getIntent().getExtras().get("link");
                Log.e("MainActivity: ", String.valueOf(link));
                // Open the "link" extra in a viewer
                uri = Uri.parse(String.valueOf(link));
                if (link != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    }, 0);

                }
            } else {
                Log.e("MainActivity: ", " Value: ");
            }
        } catch (Exception e) {

        }

        // Asynchronous fetch of R.string.myurl. Its callbacks run on an OkHttp worker thread, not
        // the UI thread, and both end in loadAds. The request is enqueued before the login check
        // below, so it still completes even when onCreate redirects to LoginActivity.
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(getResources().getString(R.string.myurl))
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Utils.flag = 0;
                    loadAds();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed and routed through onFailure, so it also ends
                    // with flag 0.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("Unexpected code " + response));
                        return;
                    }

                    // Prints each response header to standard output; the header values are not
                    // used otherwise.
                    Headers responseHeaders = response.headers();
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    String r = null;
                    try {
                        r = response.body().string();
                    } catch (Exception e) {
                        r = response.body().string();
                    }

                    // The body is trimmed and parsed as an int: " 1\n" gives flag 1 (StartApp),
                    // and "0" gives flag 0 (Google ads). A non-numeric body leaves Utils.flag at
                    // whatever value it already held when loadAds runs.
                    if (r != null) {
                        try {
                            Utils.flag = Integer.parseInt(r.trim());
                        } catch (Exception e) {
                        }
                    }
                    loadAds();
                }
            });
        } catch (Exception e) {
        }
        // Logo box sized from the 1080x1920 reference: full width and 1077/1920 of the height. For
        // example, on a 720x1280 screen it is 720 x 718, since 1077*1280/1920 is 718 after integer
        // division.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 1077 / 1920);
        logo.setLayoutParams(layoutParams);

        btnStartApp = findViewById(R.id.btnStartApp);

        history = findViewById(R.id.history);
        profile = findViewById(R.id.profile);
        friendRequest = findViewById(R.id.friendRequest);
        myfriend = findViewById(R.id.myfriend);
        mychat = findViewById(R.id.mychat);
        btnShareApp = findViewById(R.id.btnShareApp);
        btnRateApp = findViewById(R.id.btnRateApp);
        btnMoreApp = findViewById(R.id.btnMoreApp);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        // Cached screen size for setLayout and for the dialogs opened later.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // setLayout needs the button views found just above; running it earlier would hand it null
        // views.
        setLayout();

        context = this;


        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;

        // With no stored user id and isSkip not equal to 1, the user must log in. LoginActivity is
        // started and onCreate returns early, so no listeners are attached and the warning dialog
        // is not shown. With a stored id, Firebase Auth and the user's database node are prepared
        // for the logout path.
        sharedpreferences = getSharedPreferences(PREF, MODE_PRIVATE);
        String getDialogState = sharedpreferences.getString("isDialogShown", "0");
        String user = sharedpreferences.getString("userid", "");
        if (user.equals("")) {
            if (LoginActivity.isSkip != 1) {
                startActivity(new Intent(Born_Seeds_StartActivity.this, LoginActivity.class));
                finish();
                return;
            }
        } else {

            mauth = FirebaseAuth.getInstance();
            mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(user);
        }

        // The default "0" means first run. showALertDialog writes "1" itself, so the warning
        // appears at most once per preferences file.
        if (getDialogState.equals("0")) {
            showALertDialog();
        }


        frameLayout = findViewById(R.id.fl_adplaceholder);

        RelativeLayout relativeLayout = findViewById(R.id.rrr);
        // Checks wifi and mobile networks separately. It only shows a toast when neither is
        // connected and does not stop the rest of setup.
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo cellNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null | cellNetwork != null) {
            boolean isConnectedwifi = ni != null && ni.isConnected();
            boolean isConnectedCell = cellNetwork != null && cellNetwork.isConnected();
            if (isConnectedwifi | isConnectedCell) {

                getResources().getDrawable(R.drawable.hidebg);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


        // The same pattern is repeated for five more buttons below. With flag 0, a loaded
        // interstitial is shown and the target activity opens in onAdClosed. If the interstitial
        // is not loaded yet, the target opens at once; if interstitialAd is still null, the tap
        // does nothing. With any other flag, the target opens first and the StartApp ad is shown
        // over it, provided start() has created startAppAd.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            // setAdListener replaces any listener set by an earlier tap, so the
                            // activity opened on close is the one for the most recent button
                            // tapped.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, MyProfileActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, MyProfileActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, MyProfileActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });

        friendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, FriendRequestActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, FriendRequestActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, FriendRequestActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });

        myfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, MyFriendActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, MyFriendActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, MyFriendActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });

        mychat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, MyChatActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, MyChatActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, MyChatActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, HistoryActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, HistoryActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });

        // The start button follows the same ad rule but leads to Born_Seeds_LoginActivity.
        btnStartApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.flag == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(Born_Seeds_StartActivity.this, Born_Seeds_LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Born_Seeds_StartActivity.this, Born_Seeds_LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (startAppAd != null) {
                        Intent intent = new Intent(Born_Seeds_StartActivity.this, Born_Seeds_LoginActivity.class);
                        startActivity(intent);
                        startAppAd.showAd();
                    }
                }
            }
        });
        btnShareApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Builds a plain-text message with a store link derived from the package name and
                // offers it through a chooser, so the user picks the sharing app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from the R.string.more resource.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(intent);
            }
        });
        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context, while startActivity is still
                // called on the activity.
                Intent intent = new Intent(getApplicationContext(), Born_Seeds_PrivacyPolicy.class);
                startActivity(intent);
            }
        });
        popuplayout();

    }

    /**
     * Shows the non-cancelable warning dialog, sized 800x500 on the reference screen. On 720x1280
     * it is 533x333 (800*720/1080 = 533, 500*1280/1920 = 333). Accept only dismisses it.
     */
    public void showALertDialog() {
        warningDialog = new Dialog(this);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.setContentView(R.layout.dialog_warning);
        warningDialog.setCancelable(false);


        TextView accept = warningDialog.findViewById(R.id.accept);
        LinearLayout lltopbar = warningDialog.findViewById(R.id.lltopbar);

        int dwidth = 800 * width / 1080;
        int dheight = 500 * height / 1920;
        lltopbar.getLayoutParams().width = dwidth;
        lltopbar.getLayoutParams().height = dheight;


        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });

        // The "shown" flag is committed before show(), so the dialog will not return even if the
        // app is killed while it is open.
        SharedPreferences sharedpreferences = getSharedPreferences(PREF, MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("isDialogShown", "1");
        edit.commit();
        warningDialog.show();
    }

    /**
     * Below Lollipop it returns without asking. Otherwise, if any of the ten permissions is not
     * granted, it requests all ten together, not only the ungranted ones, with request code 1.
     */
    private void requestAppPermissions() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (hasinternetPermissions() && hasNetworkstatePermissions() && CAMERA() &&
                CHANGE_NETWORK_STATE() && MODIFY_AUDIO_SETTINGS() && RECORD_AUDIO() &&
                BLUETOOTH() && WRITE_EXTERNAL_STORAGE() && CAPTURE_VIDEO_OUTPUT()
                && READ_EXTERNAL_STORAGE()) {
        } else {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.CAMERA,
                            Manifest.permission.CHANGE_NETWORK_STATE,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CAPTURE_VIDEO_OUTPUT,
                            Manifest.permission.READ_EXTERNAL_STORAGE

                    }, 1);

        }
    }

    /**
     * Each checker returns true only when ContextCompat reports PERMISSION_GRANTED for its single
     * permission; requestAppPermissions combines all ten with AND.
     */
    private boolean hasinternetPermissions() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasNetworkstatePermissions() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean CAMERA() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean CHANGE_NETWORK_STATE() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean MODIFY_AUDIO_SETTINGS() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean RECORD_AUDIO() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean BLUETOOTH() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean WRITE_EXTERNAL_STORAGE() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean CAPTURE_VIDEO_OUTPUT() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAPTURE_VIDEO_OUTPUT) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean READ_EXTERNAL_STORAGE() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Computes two sizes from the reference screen: 964x232 and 240x130 on 1080x1920, or 642x154
     * and 160x86 on 720x1280 after integer division.
     */
    void popuplayout() {

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 964 / 1080,
                getResources().getDisplayMetrics().heightPixels * 232 / 1920);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 240 / 1080,
                getResources().getDisplayMetrics().heightPixels * 130 / 1920);

    }

    /**
     * Back does not finish the activity directly; it opens the exit dialog, where the user chooses
     * to leave.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Builds the exit dialog scaled from the reference screen. The panel is 826x694 and the
     * buttons 204x91 there; on 720x1280 that becomes a 550x462 panel and 136x60 buttons. The
     * dialog can be cancelled with back or an outside tap.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.layout_exit);
        exitDialog.setCancelable(true);

        ImageView logout = exitDialog.findViewById(R.id.logout);
        ImageView exit = exitDialog.findViewById(R.id.exit);


        LinearLayout lltopbar = exitDialog.findViewById(R.id.lltopbar);
        LinearLayout lll = exitDialog.findViewById(R.id.lll);
        LinearLayout llExit = exitDialog.findViewById(R.id.llExit);
        LinearLayout llLogout = exitDialog.findViewById(R.id.llLogout);
        TextView ttt = exitDialog.findViewById(R.id.ttt);

        int dwidth = 826 * width / 1080;
        int dheight = 694 * height / 1920;

        lltopbar.getLayoutParams().width = dwidth;
        lltopbar.getLayoutParams().height = dheight;


        int ladwidth = 204 * width / 1080;
        int ladheight = 91 * height / 1920;

        logout.getLayoutParams().width = ladwidth;
        logout.getLayoutParams().height = ladheight;

        exit.getLayoutParams().width = ladwidth;
        exit.getLayoutParams().height = ladheight;


        int dy = 60 * height / 1920;
        // Wraps the existing width and height in new LinearLayout params that carry only this top
        // margin: 60 reference pixels, or 40 on a 1280-high screen.
        LinearLayout.LayoutParams lllLayoutParams = new LinearLayout.LayoutParams(lll.getLayoutParams());
        lllLayoutParams.setMargins(0, dy, 0, 0);
        lll.setLayoutParams(lllLayoutParams);


        // The title sits 400 reference pixels down the panel (266 on a 1280-high screen) and is
        // centred.
        int tty = 400 * height / 1920;
        LinearLayout.LayoutParams ttLayoutParams = new LinearLayout.LayoutParams(ttt.getLayoutParams());
        ttLayoutParams.setMargins(0, tty, 0, 0);
        ttLayoutParams.gravity = Gravity.CENTER;
        ttt.setLayoutParams(ttLayoutParams);

        // Signed-out users (empty userid) get only the exit option. The logout row is hidden, the
        // exit row spans the panel width, and a right margin of 320 reference pixels (213 on a
        // 720-wide screen) shifts the exit button off centre.
        if (sharedpreferences.getString("userid", "").equals("")) {

            llLogout.setVisibility(View.GONE);
            ttt.setText("You want to  exit ?");
            llExit.getLayoutParams().width = 826 * width / 1080;
            llExit.getLayoutParams().height = 91 * height / 1920;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(llExit.getLayoutParams());

            layoutParams.gravity = Gravity.CENTER;
            llExit.setLayoutParams(layoutParams);


            int left = 320 * width / 1080;
            LinearLayout.LayoutParams exitlayoutParams = new LinearLayout.LayoutParams(exit.getLayoutParams());
            exitlayoutParams.setMargins(0, 0, left, 0);
            exitlayoutParams.gravity = Gravity.CENTER;
            exit.setLayoutParams(exitlayoutParams);
        }
        // finishAffinity closes this task's activities. Resetting isSkip to 0 means a later
        // onCreate with no stored user id redirects to LoginActivity again.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finishAffinity();
                LoginActivity.isSkip = 0;
            }
        });

        // Writes a server timestamp to "online" before signing out. Only if that write succeeds
        // are Firebase sign-out, clearing "userid" and closing the task done; otherwise the user
        // sees "Try again..". The path is mDatabaseReference (users/<userid>) plus the Firebase
        // uid. Any exception, such as a null reference or no current user, also ends in the toast.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDatabaseReference.child(mauth.getCurrentUser().getUid()).child("online").setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                FirebaseAuth.getInstance().signOut();
                                // An empty userid is the signed-out marker read by onCreate and
                                // showExitDialog.
                                sharedpreferences.edit().putString("userid", "").commit();
                                exitDialog.dismiss();
                                finishAffinity();
                                LoginActivity.isSkip = 0;

                            } else {
                                Toast.makeText(Born_Seeds_StartActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(Born_Seeds_StartActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        exitDialog.show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * The native ad currently on screen, kept so it can be destroyed when it is replaced and in
     * onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Registers each asset view by id with the ad view but fills in only the headline text.
     * setNativeAd then hands the ad to the view.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads one native ad from R.string.native_ad_unit_id. On success the placeholder frame
     * becomes visible, the logo is hidden, and the previous ad is destroyed. A freshly inflated
     * view then replaces the frame's content. Load failures are ignored, so the logo stays shown.
     */
    public void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                frameLayout.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                if (Born_Seeds_StartActivity.this.nativeAd != null) {
                    Born_Seeds_StartActivity.this.nativeAd.destroy();
                }
                Born_Seeds_StartActivity.this.nativeAd = nativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.cmdaham_ad_unified, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Releases the held native ad before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Subscribes this install to the "news" messaging topic and logs the instance token.
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");

        String token = FirebaseInstanceId.getInstance().getToken();

        Log.d("AndroidBash", token);
    }

    /**
     * The four small buttons (share, privacy, rate, more) share one LayoutParams instance, and the
     * six main buttons share another. On 720x1280 the small ones are 150x108 (225*720/1080,
     * 162*1280/1920). The main ones are 172x179 with fixed, unscaled 30-pixel side margins.
     */
    void setLayout() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 225 / 1080, getResources().getDisplayMetrics().heightPixels * 162 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        btnShareApp.setLayoutParams(layoutParams);
        btnPrivacy.setLayoutParams(layoutParams);
        btnRateApp.setLayoutParams(layoutParams);
        btnMoreApp.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams currLayout = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 259 / 1080, getResources().getDisplayMetrics().heightPixels * 269 / 1920);
        currLayout.gravity = Gravity.CENTER;
        currLayout.setMargins(30, 0, 30, 0);
        btnStartApp.setLayoutParams(currLayout);
        history.setLayoutParams(currLayout);
        profile.setLayoutParams(currLayout);
        friendRequest.setLayoutParams(currLayout);
        myfriend.setLayoutParams(currLayout);
        mychat.setLayoutParams(currLayout);
    }

    /**
     * Shows a full-screen dialog with the text of assets/mypolicy.txt. The content box is 967x1584
     * reference pixels, and the title's top margin is a quarter of 125 reference pixels, which is
     * 31 on a 1920-high screen.
     */
    public void onDeleteDialog() {

        View view = getLayoutInflater().inflate(R.layout.windturner_delete_dialog, null);

        mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();
        RelativeLayout relativeLayout = view.findViewById(R.id.main_lay);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 967 / 1080, getResources().getDisplayMetrics().heightPixels * 1584 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        TextView textView = view.findViewById(R.id.title);
        TextView msg = view.findViewById(R.id.msg);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.setMargins(0, (getResources().getDisplayMetrics().heightPixels * 125 / 1920) / 4, 0, 0);
        textView.setLayoutParams(layoutParams2);
        ImageView ok = view.findViewById(R.id.ok);
        TextView myPolicy = view.findViewById(R.id.mytext);
        try {
            // Reads the asset in a single read into a buffer sized by available() and decodes it
            // with the default charset. An IOException is rethrown as a RuntimeException and
            // propagates out of the method.
            InputStream is = getAssets().open("mypolicy.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            myPolicy.setText(new String(buffer));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK records "isfirst" as false and closes the dialog.
                editor = prefs.edit();
                editor.putBoolean("isfirst", false);
                editor.commit();
                mBottomSheetDialog.dismiss();
            }
        });
        // The OK button is 204x91 reference pixels, bottom-centred with a fixed, unscaled 20-pixel
        // margin.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 204 / 1080, getResources().getDisplayMetrics().heightPixels * 91 / 1920);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.bottomMargin = 20;
        ok.setLayoutParams(layoutParams1);
    }


    /**
     * Initialises the StartApp SDK with the id from R.string.startapp and creates startAppAd,
     * which activates the StartApp branch of the navigation listeners. It then requests the
     * portrait splash.
     */
    public void start() {
        StartAppSDK.init(this, getResources().getString(R.string.startapp), false);
        startAppAd = new StartAppAd(this);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.OCEAN)
                        .setAppName(getResources().getString(R.string.app_name))
                        .setLogo(R.mipmap.ic_launcher) //resource ID
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );
    }

    /**
     * Adds a StartApp Mrec at the top centre of the "hide" layout and hides the logo so the banner
     * takes its place.
     */
    public void showStartAppBanner() {
        Mrec mrec = new Mrec(this);
        RelativeLayout.LayoutParams relLyoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relLyoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relLyoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hide.addView(mrec, relLyoutParams);
        logo.setVisibility(View.GONE);
    }

    /**
     * Creates the interstitial and starts loading it with a request built by ConsentSDK. The
     * navigation listeners show it once isLoaded() is true.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds the consent helper with the privacy link and publisher id. If building throws,
     * consentSDK stays null.
     */
    private void initConsentSDK(Context context) {
        try {
            // Initialize ConsentSDK
            consentSDK = new ConsentSDK.Builder(this)
                    .addCustomLogTag("CUSTOM_TAG") // Add custom tag default: ConsentSDK
                    .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                    .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                    .build();
        } catch (Exception e) {

        }

    }

    /**
     * setPref and isConsentDone share the "isDone" key in "consentpreff". Once it is true, loadAds
     * skips the consent check on later launches.
     */
    void setPref() {

        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();

    }

    boolean isConsentDone() {

        SharedPreferences preferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return preferences.getBoolean("isDone", false);
    }

    /**
     * Returns true only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * loadAds can run on the OkHttp worker thread, so ad creation, which touches views, is posted
     * to the UI thread.
     */
    private void goToMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
                loadNativeAd();
            }
        });

    }

    /**
     * Reached once per onCreate from the URL callback. For flag 0, consent is asked only when it
     * has not been recorded yet, the network is up and the user is located in the EEA. The consent
     * callback records that consent was handled, closes the library's dialog and continues to
     * goToMain; otherwise goToMain runs directly. Any other flag runs the StartApp splash, start()
     * and the banner on the UI thread.
     */
    private void loadAds() {

        if (Utils.flag == 0) {

            initConsentSDK(this);
            if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                    }
                });
            } else {
                goToMain();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StartAppAd.showSplash(Born_Seeds_StartActivity.this, savedInstanceState,
                            new SplashConfig()
                                    .setTheme(SplashConfig.Theme.OCEAN)
                                    .setAppName(getResources().getString(R.string.app_name))
                                    .setLogo(R.mipmap.ic_launcher) //resource ID
                                    .setOrientation(SplashConfig.Orientation.PORTRAIT)
                    );
                    start();
                    showStartAppBanner();
                }
            });
        }
    }
}
