/*
 * Opens the plain page as a search screen, with a visible input box whose hint is the word passed
 * by the caller.
 */
package com.dorbelix.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 搜索：opened from the home search bar with the recommended word under {@link #EXTRA_WORD} as
 * the search box's hint.
 */
public class SearchActivity extends AppCompatActivity {

    public static final String EXTRA_WORD = "intent_search_word";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        findViewById(R.id.tv_plain_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.search_title);
        EditText input = findViewById(R.id.edit_plain_input);
        input.setVisibility(View.VISIBLE);
        String word = getIntent().getStringExtra(EXTRA_WORD);
        // A missing or empty word falls back to the default home search hint. The word is only a
        // hint, so the box starts empty for the user's own query.
        input.setHint(TextUtils.isEmpty(word) ? getString(R.string.home_search_hint) : word);
    }
}
