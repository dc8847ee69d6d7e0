/*
 * Robolectric tests of the two toast helpers, read back through ShadowToast.
 */
package com.dorbelix.shoppingguide.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.util.display.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showReplacesTheTextOfTheOneToastAndEmptyTextShowsNothing() {
        // Empty text must show no toast at all.
        ToastUtil.showShort("");
        assertNull(ShadowToast.getLatestToast());

        ToastUtil.showShort("复制成功");
        Toast toast = ShadowToast.getLatestToast();
        // The TextView is looked up once. After showLong it must read the new text and the same
        // toast must switch to long, so one toast is reused.
        TextView text = toast.getView().findViewById(R.id.tv_toast_custom);
        assertEquals("复制成功", text.getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        ToastUtil.showLong("已保存");
        assertEquals("已保存", text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void arrivalToastShowsItsTextBelowTheStatusBarForTheGivenDuration() {
        ArrivalToast.makeToast(RuntimeEnvironment.getApplication(), "3条新消息", Toast.LENGTH_LONG).show();
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.tv_toast_arrival);
        assertEquals("3条新消息", text.getText().toString());
        assertEquals(Gravity.TOP, toast.getGravity());
        // The arrival toast sits at the top, with a y offset of the status bar height plus 75 dp
        // converted to pixels.
        assertEquals(DensityUtils.getStatusBarHeight() + DensityUtils.dpToPx(75.0), toast.getYOffset());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
