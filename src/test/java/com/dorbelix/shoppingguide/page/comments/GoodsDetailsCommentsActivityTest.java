/*
 * Robolectric tests that open the comments screen for one goods id against a TestServer and check
 * its two pages. The comments page shows keyword tags, comment rows, an end-of-list text, an empty
 * state, an error with retry and pull-to-refresh; the questions page shows a list whose rows open
 * a detail panel. Each test registers its canned JSON with server.ok before open(), so the first
 * load already sees it. await polls until the asynchronous answer is drawn, and the server is shut
 * down after every test.
 */
package com.dorbelix.shoppingguide.page.comments;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsCommentsActivityTest {

    /**
     * Two tags and two comments; each tag is expected to render as word(count), so the first
     * becomes "质量很好(128)".
     */
    private static final String COMMENTS = "{\"keywords\":[{\"word\":\"质量很好\",\"count\":128},{\"word\":\"物流很快\",\"count\":96}],"
            + "\"comments\":[{\"nick\":\"t**小鱼\",\"date\":\"2019-08-12\",\"content\":\"面料很舒服\"},{\"nick\":\"z**9\",\"date\":\"2019-08-07\",\"content\":\"第二次回购了\"}]}";
    private static final String QUESTIONS = "{\"comments\":[{\"nick\":\"w**1\",\"date\":\"2019-08-13\",\"content\":\"洗了会缩水吗？\"}]}";

    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own server and its
     * registered answers do not carry over.
     */
    private final TestServer server = new TestServer();
    private GoodsDetailsCommentsActivity activity;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Uses the activity's own createIntent with a fixed goods id; the tests later look for that id
     * in the request query. setup() takes the activity through create, start and resume.
     */
    private void open() {
        activity = Robolectric.buildActivity(GoodsDetailsCommentsActivity.class,
                GoodsDetailsCommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "589764325123")).setup().get();
    }

    /**
     * Returns the view of the first attached fragment of the given type. A missing fragment fails
     * the test with the class name instead of returning null.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private View comments() {
        return page(FragmentComments.class);
    }

    @Test
    public void commentsTabShowsTagsCommentsAndTheNoMoreText() {
        server.ok("goods/comments", COMMENTS);
        open();
        // Waiting for both the last comment and the end-of-list text makes sure loading has
        // finished before the checks below run.
        await(() -> shows(comments(), "面料很舒服") && shows(comments(), "没有更多评论了"));
        assertTrue(shows(comments(), "质量很好(128)"));
        assertTrue(shows(comments(), "z**9"));
        // Once data is shown, the loading/status view must be hidden.
        assertFalse(comments().findViewById(R.id.load_status_view).isShown());
        // The path and the id are checked as two separate fragments of the logged request.
        assertTrue(server.requested("goods/comments?") && server.requested("id=589764325123"));
    }

    @Test
    public void arrowSwitchesBetweenTheTagStripAndTheFullTagList() {
        server.ok("goods/comments", COMMENTS);
        open();
        await(() -> shows(comments(), "质量很好(128)"));
        // The same tags sit in two lists, a single-line strip and a full list, and the arrow flips
        // which one is visible. The strip is the one shown first.
        View strip = comments().findViewById(R.id.rv_single_line_comments);
        View full = comments().findViewById(R.id.rv_comments);
        View arrow = comments().findViewById(R.id.btn_arrow);
        assertTrue(strip.isShown() && !full.isShown());
        arrow.performClick();
        assertTrue(full.isShown() && !strip.isShown());
        arrow.performClick();
        assertTrue(strip.isShown() && !full.isShown());
    }

    @Test
    public void noKeywordsDropTheHeaderNoCommentsShowEmptyAndARefreshBringsBothBack() {
        // Empty keywords and empty comments.
        server.ok("goods/comments", "{\"keywords\":[],\"comments\":[]}");
        open();
        await(() -> shows(comments(), "暂无数据"));
        RecyclerView list = comments().findViewById(R.id.swipe_target);
        // A count of zero shows that even the tag header row is gone, not only the comment rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // The answer is replaced before the refresh, so the refresh fetches the full data and both
        // the tags and the comments come back.
        server.ok("goods/comments", COMMENTS);
        SwipeToLoadLayout swipe = comments().findViewById(R.id.swipeToLoadLayout);
        // Starts a refresh the way a pull would; the layout is expected to stop refreshing once
        // the new data arrives.
        swipe.setRefreshing(true);
        await(() -> shows(comments(), "质量很好(128)") && shows(comments(), "面料很舒服"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedRequestsShowTheErrorAndRetryLoadsAgain() {
        // No answer is registered here, and both pages are expected to end up showing their error
        // view.
        open();
        // ViewPager also creates the page next to the current one, so the questions fragment is
        // already attached and loading without a tab switch.
        View questions = page(FragmentGoodsQuestionList.class);
        await(() -> comments().findViewById(R.id.load_status_error).isShown()
                && questions.findViewById(R.id.load_status_error).isShown());

        // ok returns the server, so the two answers chain; they are registered before the retry
        // taps so each retry succeeds.
        server.ok("goods/comments", COMMENTS).ok("goods/questions", QUESTIONS);
        comments().findViewById(R.id.load_status_retry).performClick();
        questions.findViewById(R.id.load_status_retry).performClick();
        await(() -> shows(comments(), "面料很舒服") && shows(questions, "洗了会缩水吗？"));
    }

    @Test
    public void questionsTabListsQuestionsAndARowOpensTheDetail() {
        server.ok("goods/questions", QUESTIONS);
        open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View questions = page(FragmentGoodsQuestionList.class);
        await(() -> shows(questions, "洗了会缩水吗？"));
        assertTrue(server.requested("goods/questions?") && server.requested("id=589764325123"));

        RecyclerView list = questions.findViewById(R.id.swipe_target);
        // The first laid-out row's more button opens the question detail inside
        // frame_question_detail.
        list.getChildAt(0).findViewById(R.id.tv_question_more).performClick();
        await(() -> shows(activity.findViewById(R.id.frame_question_detail), "问答详情"));
        // Back is expected to close only the detail panel. await is used because the panel may be
        // removed after the call returns.
        activity.onBackPressed();
        await(() -> !shows(activity.getWindow().getDecorView(), "问答详情"));
    }
}
