package com.pelleno.adde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelleno.adde.activity.LauncherActivity;
import com.pelleno.adde.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jkxin.dzz.sjfan.R;
import server.ConfigServer;

/**
 * The README's start command (not a test: the normal run skips it): starts the server stand-in,
 * runs the app from StartActivity and leaves screens/consent.png and screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        ConfigServer server = TestSupport.startServer();
        try {
            StartActivity start = TestSupport.open(StartActivity.class).get();
            Dialog consent = ShadowDialog.getLatestDialog();
            drawWithDialog(start, consent, new File("screens/consent.png"));

            consent.findViewById(R.id.yes).performClick();
            LauncherActivity launcher = TestSupport.next(start, LauncherActivity.class);
            // The launcher starts the ads 500 ms after the config answer: let its clock run.
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(launcher).peekNextStartedActivity() != null;
            });
            MainActivity main = TestSupport.next(launcher, MainActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.screenshot(main, new File("screens/main.png"));
        } finally {
            TestSupport.closeAll();
            server.stop();
        }
    }

    /** The screen under a dimmed backdrop, with the dialog's own window centred over it. */
    private static void drawWithDialog(Activity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        View window = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        canvas.drawColor(0x99000000);
        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
