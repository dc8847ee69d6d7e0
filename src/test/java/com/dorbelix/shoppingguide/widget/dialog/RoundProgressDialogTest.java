/*
 * Robolectric tests of RoundProgressDialog. Progress and message must reach the dialog's own
 * views, and back presses must finish the bound activity only when two come within two seconds.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.widget.RoundProgressBarWidthNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// instrumented so that System.currentTimeMillis() follows the shadow clock (which starts near 0)
@Config(instrumentedPackages = "com.dorbelix.shoppingguide.widget.dialog")
public class RoundProgressDialogTest {

    /**
     * Sends a down event then an up event, as one physical press, straight to the dialog.
     */
    private static void pressBack(RoundProgressDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsProgressAndMessageAndOnlyTwoBackPressesWithin2sFinishTheActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoundProgressDialog dialog = RoundProgressDialog.create(activity);
        // The dialog is not cancelable, so back must not just dismiss it. bindBackKeyHandler ties
        // back presses to finishing the activity.
        dialog.setCancelable(false);
        dialog.bindBackKeyHandler(activity);
        dialog.show();
        // The test delivers window focus itself before the setters run.
        dialog.onWindowFocusChanged(true);
        dialog.setProgress(40);
        dialog.setMessage("正在下载");

        assertEquals(40, ((RoundProgressBarWidthNumber) dialog.findViewById(R.id.progress_dialog_progress)).getProgress());
        assertEquals("正在下载", ((TextView) dialog.findViewById(R.id.progress_dialog_message)).getText().toString());

        // The first press comes at about 10 s, so it cannot fall within two seconds of a clock
        // start near 0. The second comes 2.5 s later, past the window, so neither finishes the
        // activity; a third press right after the second does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        pressBack(dialog);
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        pressBack(dialog);
        assertFalse(activity.isFinishing());
        pressBack(dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOlderDialogShowsAndHandlesBackOnItsOwnViewsBeforeAndAfterFocus() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoundProgressDialog older = RoundProgressDialog.create(activity);
        older.setCancelable(false);
        RoundProgressDialog newer = RoundProgressDialog.create(activity);
        older.bindBackKeyHandler(activity);
        // The message is set before show() and must still appear.
        older.setMessage("正在下载");
        older.show();
        older.onWindowFocusChanged(true);
        older.setProgress(40);

        assertEquals(40, ((RoundProgressBarWidthNumber) older.findViewById(R.id.progress_dialog_progress)).getProgress());
        // The newer dialog is never shown and keeps progress 0, so the older one's setters must
        // reach only its own views.
        assertEquals(0, ((RoundProgressBarWidthNumber) newer.findViewById(R.id.progress_dialog_progress)).getProgress());
        assertEquals("正在下载", ((TextView) older.findViewById(R.id.progress_dialog_message)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        pressBack(older);
        // Two presses with no clock change between them finish the activity.
        pressBack(older);
        assertTrue(activity.isFinishing());
    }
}
