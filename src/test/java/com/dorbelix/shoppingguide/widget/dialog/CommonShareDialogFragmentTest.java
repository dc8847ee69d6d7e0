/*
 * Robolectric test of the share sheet. It shows CommonShareDialogFragment in a bare activity, taps
 * each grid entry and then the cancel row, and checks the reported types and the dismiss callback.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonShareDialogFragmentTest {

    @Test
    public void bottomSheetReportsTheTappedEntrysTypeAndCancelDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonShareDialogFragment sheet = CommonShareDialogFragment.newInstance();
        List<Integer> types = new ArrayList<>();
        List<String> dismissed = new ArrayList<>();
        // show() commits a transaction that runs when the looper idles, so the listeners are set
        // before the sheet is actually created.
        sheet.show(activity.getSupportFragmentManager(), "CommonShareDialogFragment");
        sheet.setItemClickListener(types::add);
        sheet.setOnDismissListener(d -> dismissed.add("dismissed"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = sheet.getDialog();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        GridView grid = dialog.findViewById(R.id.grid_pop_share);
        // There are five entries, and their positions map to types 2, 7, 1, 3, 4; 朋友圈 at position
        // 1 reports 7.
        assertEquals(5, grid.getChildCount());
        assertEquals("朋友圈", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_pop_share_name)).getText().toString());
        for (int i = 0; i < 5; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals(Arrays.asList(2, 7, 1, 3, 4), types);
        // Tapping entries reports their types but leaves the sheet open.
        assertTrue(dialog.isShowing());

        // The cancel row dismisses the sheet, and the dismiss listener fires exactly once.
        dialog.findViewById(R.id.linear_pop_share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("dismissed"), dismissed);
    }
}
