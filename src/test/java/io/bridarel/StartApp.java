package io.bridarel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the backend stand-in, then the launcher activity (or the one -Dactivity= names,
 * such as DemoInitialActivity or TestActivity), lets the first screen settle, prints its visible
 * texts and writes a picture of it to target/screens/.
 * Run with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "InitialActivity");
        // Only activities in io.bridarel.preview can be named; an unknown name fails with
        // ClassNotFoundException.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName("io.bridarel.preview." + name);
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();

        // Settled: the texts have stopped changing for a second
        String[] last = {""};
        // Single-element arrays, because the lambda can only capture effectively final locals.
        long[] since = {System.currentTimeMillis()};
        idleUntil(() -> {
            String now = visibleTexts(activity).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Settled means 1.5 s of wall time without a change. If the texts never settle,
            // idleUntil still fails after 20 seconds.
            return System.currentTimeMillis() - since[0] > 1500;
        });

        System.out.println("Visible texts of " + name + ":");
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text);
        }

        View root = activity.getWindow().getDecorView();
        // Needs the decor view laid out with a nonzero size. The 360 by 640 dp xhdpi qualifiers
        // give 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screen = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; an earlier picture with the same name is
        // overwritten.
        screen.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + screen.getPath());
    }
}
