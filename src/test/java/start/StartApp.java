/*
 * Walks the app's screens starting from the launcher intent. For each step it builds the started
 * activity, lets the looper run, saves a drawn PNG and follows the next intent that screen
 * started. The walk stops after six screens, when a screen starts nothing, or when a started class
 * cannot be loaded. Native graphics mode and a fixed 360x640 dp xhdpi configuration make each
 * picture a real drawing of a phone-sized screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.support.PrefsManager;

import com.er.universal.remote.control.all.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the app from its launcher intent,
 * taps the splash's Start button when it shows, follows each started screen as far as the build
 * holds them, prints each one and keeps a PNG of it under target/screens/. -Dstart.user=new (the
 * default) or returning picks the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Any value other than new counts as a returning user.
        String user = System.getProperty("start.user", "new");
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing the first-install flag before any screen starts is what makes the app treat the
        // user as returning.
        if (!user.equals("new")) prefs.setIsAppInstalledFirst(false);
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        // Pictures from an earlier run are removed, so the folder holds only this run's screens.
        for (File old : dir.listFiles((d, n) -> n.endsWith(".png"))) old.delete();
        System.out.println("start: " + user + " user; screens in " + dir);

        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Six steps bound the walk, so screens that keep starting one another cannot loop forever.
        for (int step = 1; next != null && step <= 6; step++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> screen;
            try {
                // A class that loads but is not an Activity makes asSubclass throw; only a class
                // that is missing ends the walk quietly.
                screen = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(step + ". " + name + " (not in the build yet)");
                return;
            }
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Ten seconds of looper time let the splash's loader and the posted billing answers
            // finish before the screen is read.
            settle(10_000);
            View start = activity.findViewById(R.id.start_button);
            // If the screen already started another screen by itself, that intent is followed and
            // Start is not tapped.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null && start != null && start.getVisibility() == View.VISIBLE) {
                // Taken before the tap, so the picture shows the Start button.
                snap(activity, new File(dir, step + "-" + screen.getSimpleName() + ".png"));
                System.out.println(step + ". " + name + " (taps Start)");
                start.performClick();
                settle(8_000);
                started = shadowOf(activity).getNextStartedActivity();
            } else {
                snap(activity, new File(dir, step + "-" + screen.getSimpleName() + ".png"));
                System.out.println(step + ". " + name);
            }
            next = started;
        }
    }

    /** Lets the main looper run through the given time while background work (billing, database) answers. */
    private static void settle(long millis) throws InterruptedException {
        // Advances the looper in 250 ms slices, so 10_000 ms is 40 slices. The short real sleep
        // between slices gives other threads time to post their answers.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(5);
        }
    }

    private static void snap(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has zero width, and a bitmap cannot be made at that
        // size. Laying the window out at the display size fixes this: 360x640 dp at xhdpi is
        // 720x1280 px.
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
