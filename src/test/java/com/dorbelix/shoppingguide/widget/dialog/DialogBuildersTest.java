/*
 * Robolectric tests of the dialog builders in a bare FragmentActivity. Each test sets some builder
 * fields and shows the dialog. It then checks which texts appear, which views are GONE, and that
 * button clicks reach the listeners in the order tapped, as recorded in taps.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.point.texts.PointHelpTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuildersTest {

    /**
     * This is a field initialiser, so JUnit builds a fresh activity for each test.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Holds listener calls in order. Each test compares the whole list, so any extra call fails
     * it.
     */
    private final List<String> taps = new ArrayList<>();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void normalDialogShowsWhatIsSetHidesButtonsWithoutTextAndCallsListeners() {
        // Both setMessage1 and setSpannableMessage1 are set: the plain text must win, and 不显示 must
        // not show. The empty negative text and the missing bottom-close listener are expected to
        // hide those buttons.
        NormalDialog dialog = new NormalDialog.NormalDialogBuilder(activity)
                .setIconResId(R.drawable.share_qq)
                .setMessage1("领取成功").setSpannableMessage1(new SpannableString("不显示"))
                .setSpannableMessage2(new SpannableString("去看看"))
                .setPositiveText("好的").setPositiveListener((d, w) -> taps.add("pos"))
                .setNegativeText("").setNegativeListener((d, w) -> taps.add("neg"))
                .setTopCloseListener((d, w) -> d.dismiss())
                .create();
        dialog.show();

        // show() must make this the latest dialog Robolectric recorded.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The icon resource is set as the ImageView's background, not its image source.
        assertNotNull(((ImageView) dialog.findViewById(R.id.img_dialog_norm_remind)).getBackground());
        assertEquals("领取成功", text(dialog, R.id.tv_dialog_norm_message1));
        assertEquals("去看看", text(dialog, R.id.tv_dialog_norm_message2));
        assertEquals("好的", text(dialog, R.id.tv_dialog_norm_pos_btn));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.linear_dialog_norm_pos_btn));
        assertEquals(View.GONE, visibility(dialog, R.id.linear_dialog_norm_neg_btn));
        assertEquals(View.GONE, visibility(dialog, R.id.linear_dialog_norm_close_btn_bottom));

        dialog.findViewById(R.id.linear_dialog_norm_pos_btn).performClick();
        assertEquals(Arrays.asList("pos"), taps);
        // The top-close listener given here calls dismiss, so the dialog closes.
        dialog.findViewById(R.id.linear_dialog_norm_close_btn_top).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spannableDialogFallsBackToTheAltMessage() {
        // Only the alt spannable is given, so it must fill message1. With no positive text and no
        // top-close listener, both of those are expected to be GONE.
        SpannableDialog dialog = new SpannableDialog.SpannableDialogBuilder(activity)
                .setSpannableMessage1Alt(new SpannableString("备用文案"))
                .setNegativeText("取消").setNegativeListener((d, w) -> taps.add("neg"))
                .setBottomCloseListener((d, w) -> taps.add("close"))
                .create();
        dialog.show();

        assertEquals("备用文案", text(dialog, R.id.tv_dialog_norm_message1));
        assertEquals(View.GONE, visibility(dialog, R.id.linear_dialog_norm_pos_btn));
        assertEquals(View.GONE, visibility(dialog, R.id.linear_dialog_norm_close_btn_top));
        dialog.findViewById(R.id.linear_dialog_norm_neg_btn).performClick();
        dialog.findViewById(R.id.linear_dialog_norm_close_btn_bottom).performClick();
        // The negative button and the bottom close row each called their own listener, in click
        // order.
        assertEquals(Arrays.asList("neg", "close"), taps);
    }

    @Test
    public void settingDialogHidesNullLinesAndKeepsLayoutLabelsForNullTexts() {
        // No title, second message or positive text is set. The first two lines must be GONE,
        // while the positive button keeps its layout label 确定.
        SettingDialog dialog = new SettingDialog.SettingDialogBuilder(activity)
                .setMessage1("开启通知，及时获取优惠").setNegativeText("暂不")
                .setPositiveListener((d, w) -> taps.add("pos"))
                .setNegativeListener((d, w) -> taps.add("neg"))
                .create();
        dialog.show();

        assertEquals(View.GONE, visibility(dialog, R.id.tv_dialog_title));
        assertEquals(View.GONE, visibility(dialog, R.id.tv_message2));
        assertEquals("开启通知，及时获取优惠", text(dialog, R.id.tv_message1));
        assertEquals("暂不", text(dialog, R.id.setting_dialog_negativeButton));
        assertEquals("确定", text(dialog, R.id.setting_dialog_positiveButton));
        dialog.findViewById(R.id.setting_dialog_negativeButton).performClick();
        dialog.findViewById(R.id.setting_dialog_positiveButton).performClick();
        // Negative was tapped before positive, so the listeners must have run in that order.
        assertEquals(Arrays.asList("neg", "pos"), taps);
    }

    @Test
    public void messageDialogAsTheFansHelpBuildsItShowsOneButtonThatDismisses() {
        // Only a positive button is given; its listener dismisses, and the negative button must
        // stay GONE.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("名词解释：");
        builder.setMessage(PointHelpTexts.inviteUserStatsNote);
        builder.setPositiveButton((dialog, which) -> dialog.dismiss());
        MessageDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        assertEquals("名词解释：", text(dialog, R.id.tv_dialog_title));
        assertEquals(PointHelpTexts.inviteUserStatsNote, text(dialog, R.id.tv_message1));
        // No second message is set, so that line is hidden.
        assertEquals(View.GONE, visibility(dialog, R.id.tv_message2));
        assertEquals(View.GONE, visibility(dialog, R.id.setting_dialog_negativeButton));
        dialog.findViewById(R.id.setting_dialog_positiveButton).performClick();
        // The positive listener's dismiss closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
