/*
 * Tests for the share-poster screen, which open() starts with a GoodsShareBean holding a given
 * number of picture URLs. They check the text drawn on the poster, and that the QR image decodes
 * with ZXing to the share_url the server sent for SAVE. They also cover how the picture strip
 * picks a poster fragment by the count of selected pictures, the error QR with tap-to-retry, and
 * the storage-permission flow that writes a jpg. click idles the main looper so posted work runs
 * before each assertion, and network results are awaited.
 */
package com.dorbelix.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GoodsSharePosterMakeActivityTest {

    /**
     * Endpoint whose answer holds the share_url that becomes the QR code content.
     */
    private static final String SAVE = "details/save-goods-share-img";
    private static final String QR = "{\"share_url\":\"https://m.goods-share.example/s/7\"}";

    private final TestServer server = new TestServer();
    private GoodsSharePosterMakeActivity activity;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * goods_end_time is in seconds; the first test multiplies it by 1000 to build the expected
     * date.
     */
    private void open(int pictures) {
        GoodsShareBean bean = new GoodsShareBean();
        bean.setId("1001");
        bean.setGoods_id("600123456781");
        bean.setTitle("南极人纯棉四件套");
        bean.setPrice("79.9");
        bean.setOriginal_price("99.90");
        bean.setQuan_price("20");
        bean.setGoods_price_text("券后");
        bean.setIs_tmall(1);
        bean.setOrigin("1");
        bean.setGoods_end_time(1567267200L);
        // With 6 pictures the indicator still reads "1/5", so the strip's total is capped at five.
        String[] pics = new String[pictures];
        for (int i = 0; i < pictures; i++) {
            pics[i] = "file:///poster/p" + i + ".jpg";
        }
        bean.setPic_list(Arrays.asList(pics));
        activity = Robolectric.buildActivity(GoodsSharePosterMakeActivity.class,
                GoodsSharePosterMakeActivity.newIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
    }

    /**
     * The fragment in layout_goods_content is the current poster layout. It is returned as Object
     * because the tests only compare its class.
     */
    private Object poster() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_goods_content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Drawable qr() {
        return ((ImageView) activity.findViewById(R.id.img_qr_share)).getDrawable();
    }

    /**
     * Idling runs posted tasks such as toasts and visibility changes before the next assertion.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int position) {
        RecyclerView strip = activity.findViewById(R.id.rv_goods_pics);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the position must
        // be on screen in the strip.
        click(strip.findViewHolderForAdapterPosition(position).itemView);
    }

    private String toast() {
        // Toasts use a custom layout, so the text is read from tv_toast_custom inside the toast's
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void posterShowsTheGoodsAndEncodesTheServersShareLinkAndTheBoxTogglesIt() throws Exception {
        server.ok(SAVE, QR);
        open(6);

        // The first picture starts selected, which gives "1/5" and the single-picture poster.
        assertEquals("1/5", text(R.id.tv_indicator));
        assertTrue(poster() instanceof PosterOneFragment);
        // The prefix is goods_price_text followed by ¥. The original price "99.90" is expected as
        // "¥99.9", so trailing zeros are dropped, and the coupon "20" becomes "20元券".
        assertEquals("券后¥", text(R.id.tv_price_pre));
        assertEquals("79.9", text(R.id.tv_price));
        assertEquals("¥99.9", text(R.id.tv_price_origin));
        assertEquals("20元券", text(R.id.tv_coupon));
        assertEquals("南极人纯棉四件套", text(R.id.tv_goods_name));
        // The expected text is built in the default time zone. MONTH is zero-based, hence the +1.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(1567267200000L);
        assertEquals((end.get(Calendar.MONTH) + 1) + "月" + end.get(Calendar.DAY_OF_MONTH) + "日前有效", text(R.id.tv_limit_date));

        // The QR is made after the server answers, and it only becomes a BitmapDrawable once it
        // exists.
        TestServer.await(() -> qr() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr()).getBitmap();
        // The ARGB pixels are copied out for RGBLuminanceSource. decode throws if no code is
        // found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("https://m.goods-share.example/s/7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // The box starts ticked. One click hides the QR and tip1, and a second click shows them
        // again; INVISIBLE keeps their layout space.
        CheckBox checkbox = activity.findViewById(R.id.checkbox);
        click(checkbox);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_qr_share).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
        click(checkbox);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_qr_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
    }

    @Test
    public void eachSelectionShowsThePosterOfItsPictureCountAndAsksForItsQrCode() {
        // No answer is registered, because this test only counts requests.
        open(5);
        Class<?>[] posters = {PosterTwoFragment.class, PosterThreeFragment.class, PosterFourFragment.class, PosterFiveFragment.class};
        // Each pick adds one picture to the selection. For example, i=1 gives "2/5" and
        // PosterTwoFragment, and i=4 gives "5/5" and PosterFiveFragment.
        for (int i = 1; i < 5; i++) {
            pick(i);
            assertEquals((i + 1) + "/5", text(R.id.tv_indicator));
            assertEquals(posters[i - 1], poster().getClass());
        }
        // Five requests: one on open and one for each of the four picks.
        TestServer.await(() -> server.requestCount() == 5);
        // Tapping all five again clears the selection, which gives "0/5" and a GONE poster
        // container.
        for (int i = 0; i < 5; i++) {
            pick(i);
        }
        assertEquals("0/5", text(R.id.tv_indicator));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_goods_content).getVisibility());
    }

    @Test
    public void failedQrShowsTheErrorPictureBlocksOnlyATickedSaveAndATapRetries() {
        open(1);
        // With no answer the QR request fails. The error drawable is recognised by the resource id
        // it was created from.
        TestServer.await(() -> qr() != null && shadowOf(qr()).getCreatedFromResId() == R.drawable.view_error_qr);

        // While the QR box is ticked and no code exists, saving is refused with a toast.
        click(activity.findViewById(R.id.layout_bottom_confirm));
        assertEquals("请先获取到二维码后再保存!", toast());
        // After the box is unticked, the poster no longer needs a QR, so saving goes on to ask for
        // storage permission.
        click(activity.findViewById(R.id.checkbox));
        click(activity.findViewById(R.id.layout_bottom_confirm));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        server.ok(SAVE, QR);
        // Tapping the error image requests the QR again, and this time it gets an answer.
        click(activity.findViewById(R.id.img_qr_share));
        TestServer.await(() -> qr() instanceof BitmapDrawable);
    }

    @Test
    public void savingAsksForStoragePermissionAndWithItSavesThePosterPicture() {
        server.ok(SAVE, QR);
        open(2);
        TestServer.await(() -> qr() instanceof BitmapDrawable);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With both permissions denied, the save click requests both of them together.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        click(activity.findViewById(R.id.layout_bottom_confirm));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(storage), Arrays.asList(asked.requestedPermissions));
        // Robolectric does not deliver the permission result, so the test passes it back itself
        // with the recorded request code.
        activity.onRequestPermissionsResult(asked.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请授权存储权限", toast());

        // Once both are granted, saving goes ahead without a request and writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        click(activity.findViewById(R.id.layout_bottom_confirm));
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Saving is asynchronous; the test waits for exactly one file, named dtk_share_ followed
        // by digits and .jpg. The toast reports its absolute path.
        TestServer.await(() -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.list()[0].matches("dtk_share_\\d+\\.jpg"));
        assertEquals("海报已保存到" + new File(dir, dir.list()[0]).getAbsolutePath(), toast());
    }
}
