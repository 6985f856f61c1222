/*
 * A single Robolectric test that finds the launcher activity by asking the package manager rather
 * than naming a class. It builds that activity through setup, drains the main looper, then reads
 * the decor view. Text is gathered with AppTestBase.screenText and the drawn view is saved as a
 * PNG. The test asserts nothing, so it fails only when an exception is thrown.
 */
package com.pelvizo.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelvizo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: brings up the stand-in server, starts the launcher activity named in
 * the manifest under Robolectric, prints the texts on its screen and writes a screenshot to
 * target/start-screenshot.png. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts first so that requests the launcher screen sends while it is created
        // get answers.
        StandInServer.start();
        // Restricting the intent to this package keeps activities from other packages out of the
        // match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<android.content.pm.ResolveInfo> found = RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launch, 0);
        // The first match is taken; with no launcher activity in the manifest, get(0) throws and
        // the test fails.
        String launcher = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher);
        // The intent gets the launcher class name explicitly, so the activity receives the same
        // action and category the system would deliver.
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(
                RuntimeEnvironment.getApplication(), launcher)).setup().get();
        // Idling runs the work posted to the main looper during setup, so text set by those tasks
        // appears in the capture.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        String texts = AppTestBase.screenText(root);
        System.out.println("== " + launcher + " ==");
        System.out.println(texts.isEmpty() ? "(no text on this screen)" : texts);

        // Drawing real pixels relies on the NATIVE graphics mode set on the class. The bitmap
        // takes the laid-out decor view's size, for the 360x640 dp screen at xhdpi, 2 pixels per
        // dp, that the qualifiers request.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screenshot.png");
        // The relative path resolves against the working directory, and the stream throws if the
        // target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality argument; 100 is passed only because the
            // method requires a value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
