// Stand-in for ConsentSDK (ad consent, not served by any registry here). It cannot know where the user is:
// isUserLocationWithinEea answers no, unless a test calls setUserLocationWithinEea.
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private static boolean withinEea;
    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    /**
     * The context is ignored and a plain request is always built, whereas the library's own
     * version checks the stored consent to decide on non-personalized ads.
     */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return withinEea;
    }

    public static void setUserLocationWithinEea(boolean within) {
        withinEea = within;
    }

    // Shows Builder.dialog on the main thread; the callback runs when the user answers it.
    public void checkConsent(final ConsentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Builder.dialog = new AlertDialog.Builder(context)
                        .setMessage("Our ad partners may use your data to show you ads.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onResult(true);
                            }
                        })
                        .show();
            }
        });
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        public static AlertDialog dialog;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These three methods drop their argument, unlike the library's builder, which keeps the
         * value for its consent form.
         */
        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
