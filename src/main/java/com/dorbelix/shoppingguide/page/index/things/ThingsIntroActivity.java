/*
 * Runs a three-image intro that advances one image per tap and closes after the last one.
 * initViews marks the intro as shown and fires a click so the first image appears at once. The
 * pass control lets the user close it early.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.prefs.ThingsIntroPrefs;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;

/**
 * Opened through newIntent. Its views and click handlers are attached by the matching view binder.
 */
public class ThingsIntroActivity extends BaseMvpActivity {
    @Bind(R.id.img_intross)
    AppCompatImageView imgIntro;
    @Bind(R.id.layout_intro)
    RelativeLayout layoutIntro;

    @OnClick(R.id.tv_pass_intro)
    void passIntro()
    {
        // The container is hidden before finish() so it is gone during the closing transition.
        layoutIntro.setVisibility(View.GONE);
        finish();
    }

    /**
     * introClick indexes this array, and its length must stay at least the 3 used in the wrap
     * test.
     */
    private int[] introImages = new int[] {
            R.mipmap.bg_intro_thing1,
            R.mipmap.bg_intro_thing2,
            R.mipmap.bg_intro_thing3,
    };
    /**
     * Index of the next image to show. It is already 1 after the automatic first click in initViews().
     */
    private int introIndex = 0;
    @OnClick(R.id.img_intross)
    void introClick()
    {
        // Trace: the automatic click shows image 0 and sets the index to 1. User taps then show
        // images 1 and 2, leaving the index at 3. The next tap matches 3 % 3 == 0 and finishes.
        // The index != 0 test stops the first call from finishing immediately.
        if (introIndex != 0 && introIndex % 3 == 0){
            introIndex = 0;
            finish();
        } else {
            imgIntro.setImageDrawable(getResources().getDrawable(introImages[introIndex]));
            introIndex++;
        }
    }


    public static Intent newIntent(Context context) {
        return new Intent(context, ThingsIntroActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_things_intro;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        // The flag is set as soon as the intro opens, so closing it early with pass still counts
        // as shown.
        ThingsIntroPrefs.setShown(true);
        // performClick calls the click listener on imgIntro, which is how the first image gets
        // loaded.
        imgIntro.performClick();
    }

}
