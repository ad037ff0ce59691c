/*
 * Runs the app headless under Robolectric and records what its start screen shows. It follows the
 * launcher intent through each activity that finishes after starting another. It then lets the
 * flag request and ads settle and prints the visible texts and descriptions of the screen and of
 * any showing dialog. Both are drawn together into target/start.png. A -Dflag value is served by
 * FlagServer for the run; without it nothing answers the flag request.
 */
package com.galrevia.livevideocallrandomvideolivetalk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import flagserver.FlagServer;

// The app's start, with Robolectric as its host: mvn -q test -Dtest=Start [-Dflag=1]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String flag = System.getProperty("flag");
        HttpServer server = flag == null ? null : FlagServer.start(flag);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        // The loop stops at the first activity that stays open or starts nothing. For example, the
        // launcher screen hands over to LoginActivity when no one is signed in.
        do {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        } while (activity.isFinishing() && intent != null);
        // the flag request and the ads that it sets up
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();

        System.out.println("Showing: " + activity.getClass().getSimpleName());
        View screen = activity.getWindow().getDecorView();
        // The size follows the w360dp-h640dp-xxhdpi qualifiers at three pixels per dp, so 360 by
        // 640 dp gives 1080 by 1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw produces real pixels because the class runs in NATIVE graphics mode.
        screen.draw(canvas);
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            print(window);
            // This centres the dialog over the screen. For example, an 800-pixel-wide dialog on a
            // 1080-pixel screen is shifted right by (1080 - 800) / 2 = 140.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        if (server != null) {
            server.stop(0);
        }
    }

    private void print(View view) {
        // isShown also checks ancestors, so a hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return;
        }
        // Text takes precedence over a description, so each view prints at most one line. A
        // TextView with empty text falls through to its description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
