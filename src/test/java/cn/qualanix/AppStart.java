/*
 * Builds the launcher activity through setup, then runs forty rounds that advance the main looper,
 * build any activity the app asked to start, and notice a newly shown dialog. show names the front
 * screen and saves a numbered PNG of its decor view. When a dialog is shown, it is drawn centred
 * over a dimmed copy of the screen.
 */
package cn.qualanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import cn.qualanix.backend.BackendServer;
import cn.qualanix.ui.ActivityLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, on Robolectric, against the backend replacement of stubs/server:
 * {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}. Prints each activity or
 * dialog that comes to the front and saves a picture of each screen under target/screens/.
 * With {@code -Dstart.accept=true} it accepts the first-run consent dialog and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        // Set before any activity is built, so anything reading api.base.url at start-up sees the
        // local server's address.
        System.setProperty("api.base.url", server.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityLauncher.class);
        Activity front = Robolectric.buildActivity(ActivityLauncher.class, launch).setup().get();
        show(front, null);
        Dialog shown = null;
        for (int i = 0; i < 40; i++) {
            // The real sleep lets requests answer on other threads, and idleFor then runs the main
            // looper with its clock moved 250 ms so posted and delayed work can fire.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Robolectric does not launch a requested activity by itself, so each round takes at
            // most one started intent and builds it here.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
                show(front, null);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing with shown keeps the same dialog from being pictured again on every round.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                show(front, dialog);
                // Accepts only when the dialog appears in the very first round; later dialogs are
                // recorded but left open.
                if (Boolean.getBoolean("start.accept") && i == 0) {
                    dialog.findViewById(com.zaldalor.wldhj.R.id.tv_ok).performClick();
                }
            }
        }
        server.stop();
    }

    private void show(Activity activity, Dialog dialog) throws Exception {
        String name = dialog == null ? activity.getClass().getSimpleName()
                : activity.getClass().getSimpleName() + " + " + dialog.getClass().getSimpleName();
        System.out.println("front: " + name);
        View screen = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero size before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // Centres the dialog's window: a 1080-wide screen and an 800-wide dialog give a 140
            // shift.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The running count gives the two-digit prefix that orders files, and " + " shortened to
        // "+" gives names like 03-ActivityMain+HintDialog.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name.replace(" + ", "+"))))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
