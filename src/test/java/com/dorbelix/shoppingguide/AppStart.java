/*
 * Starts StubServer on the data under stubs/server/data and points the app's base URL at it
 * through a system property. Robolectric then launches IndexActivity, and the test waits until the
 * home tabs and list have filled. It then walks the view tree to print every visible text and
 * renders the decor view into a PNG. The server is stopped whatever happens.
 */
package com.dorbelix.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_view.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app: the stand-in server on its data, the launcher under Robolectric; prints the
 * texts on screen once the home page has loaded and writes a screenshot to target/screens/.
 * Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/server/data")).start(0);
        // This has to be set before the activity is built, so that its first requests go to this
        // server.
        System.setProperty(ApiHelper.BASE_URL_PROPERTY, server.url());
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            // Loading counts as done once there is more than one tab and more than two list rows.
            TestServer.await(() -> ((CustomTabLayout) activity.findViewById(R.id.index_home_custom_tab)).getTabCount() > 1
                    && ((RecyclerView) activity.findViewById(R.id.swipe_target)).getChildCount() > 2);
            // Advances the main looper by one second so that posted work, such as tab scrolling,
            // runs before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            View decor = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("Texts on screen:" + texts);

            // The NATIVE graphics mode makes this draw real pixels. With the 360dp xhdpi
            // qualifiers the bitmap is 720 pixels wide.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screens/index_home.png");
            // Creates target/screens if it does not exist yet.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Stopping in finally releases the server even when waiting or drawing fails.
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views are skipped together with all of their children.
        if (!view.isShown()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        View root = view.getRootView();
        // Views lying wholly outside the window, and their children, are skipped. For example,
        // with a root 720 pixels wide, a view starting at x 720 is left out.
        if (location[0] >= root.getWidth() || location[0] + view.getWidth() <= 0
                || location[1] >= root.getHeight() || location[1] + view.getHeight() <= 0) {
            return;
        }
        // Empty texts are left out. The rest are appended depth-first, one per indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
