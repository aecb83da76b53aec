/*
 * Robolectric tests that open the content screens against the server Stand starts and check row
 * counts, paging, refreshing, the extras passed to the next screen and the web content shown. They
 * also cover a stopped server, error replies and replies that arrive after the screen has closed.
 * Each test opens a screen through Stand helpers, waits for a condition, then asserts on views,
 * intents and toasts. Tests that stop or replace the server start it again in a finally block, so
 * later tests still find it running.
 */
package com.peltatix.apps;

import static com.peltatix.apps.Stand.main;
import static com.peltatix.apps.Stand.next;
import static com.peltatix.apps.Stand.open;
import static com.peltatix.apps.Stand.pull;
import static com.peltatix.apps.Stand.rows;
import static com.peltatix.apps.Stand.tap;
import static com.peltatix.apps.Stand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltatix.apps.UI.Main.Home.DetailsActivity;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.UI.Main.Member.FanKuiActivity;
import com.peltatix.apps.UI.Main.Publication.ChangJiaInfoActivity;
import com.peltatix.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
import com.peltatix.apps.UI.Main.Shopping.FenLieActivity;
import com.peltatix.apps.UI.Main.Shopping.HuiZhanActivity;
import com.peltatix.apps.UI.Splash.HtmlWebActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Every list and detail screen, filled from the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Starts the server once for the whole class, before any test runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        Stand.startServer();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL on the screen's WebView through its
     * Robolectric shadow, or "" before any load, so a wait on its contents keeps failing until the
     * reply is shown.
     */
    private static String page(Activity activity) {
        WebView web = activity.findViewById(R.id.web);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void homeFillsEachListAndOpensItsEntries() throws Exception {
        MainActivity main = main();
        View home = main.findViewById(R.id.fl_content);
        // Each of the four home lists has to reach its own row count before the taps below, which
        // use row 1 of each list.
        waitFor(() -> rows(home, R.id.rv_tuijian) == 4 && rows(home, R.id.rv_huizhan) == 4
                && rows(home, R.id.rv_down_item) == 3 && rows(home, R.id.rv_content) == 3);
        // The banner's pager is its first child. The server has to supply two pages, and clicking
        // the first has to open entry 410101 with index "2".
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent intent = next(main);
        assertEquals("410101", intent.getStringExtra("id"));
        assertEquals("2", intent.getStringExtra("index"));

        // A tap on row 1 has to pass the id of that list's second entry, for example 420002 in
        // rv_tuijian.
        tap(home, R.id.rv_tuijian, 1);
        assertEquals("420002", next(main).getStringExtra("id"));
        tap(home, R.id.rv_down_item, 1);
        assertEquals("440003", next(main).getStringExtra("id"));
        tap(home, R.id.rv_huizhan, 1);
        intent = next(main);
        // Exhibition rows pass their position as the int extra pos as well as the id, which
        // HuiZhanActivity uses later to mark the selected entry.
        assertEquals(HuiZhanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
        assertEquals("430002", intent.getStringExtra("id"));
        tap(home, R.id.rv_content, 1);
        intent = next(main);
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Article rows open DetailsActivity with the row's url and title instead of an id.
        assertEquals("https://mip.hqjm.cn/article/490102.html", intent.getStringExtra("url"));
        assertEquals("行业资讯2", intent.getStringExtra("title"));

        TextView ticker = main.findViewById(R.id.tv_marquee);
        String before = ticker.getText().toString();
        // Advancing the main looper by 3 seconds, the ScrollTextView interval, has to move the
        // ticker to a different line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!before.equals(ticker.getText().toString()));

        // ll_1 opens the brand list, and the category passed as an extra appears as its title.
        main.findViewById(R.id.ll_1).performClick();
        intent = next(main);
        assertEquals(ChangJiaInfoActivity.class.getName(), intent.getComponent().getClassName());
        ChangJiaInfoActivity list = open(ChangJiaInfoActivity.class, intent);
        assertEquals("餐饮", title(list));
    }

    @Test
    public void brandListPagesRefreshesAndOpensDetails() throws Exception {
        ChangJiaInfoActivity list = open(ChangJiaInfoActivity.class, new Intent().putExtra("title", "餐饮"));
        View root = list.findViewById(R.id.srf_content);
        // The first page shows 10 rows, pulling up adds 3 for 13, and a refresh goes back to the
        // first page's 10.
        waitFor(() -> rows(root, R.id.rv_content) == 10);
        pull(root, R.id.rv_content, false);
        waitFor(() -> rows(root, R.id.rv_content) == 13);
        Stand.refreshThenScroll(root, R.id.rv_content);
        waitFor(() -> rows(root, R.id.rv_content) == 10);
        // Row 0's intent carries id 501001 and index "1". Opening InfosZiXUnActivity with that
        // same intent has to show that brand's title and page.
        tap(root, R.id.rv_content, 0);
        Intent intent = next(list);
        assertEquals("501001", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("index"));

        InfosZiXUnActivity byId = open(InfosZiXUnActivity.class, intent);
        waitFor(() -> title(byId).equals("老街火锅") && page(byId).contains("老街火锅"));
        // The banner's id with index "2" opens the same screen with a different entry's title and
        // page.
        InfosZiXUnActivity byJump = open(InfosZiXUnActivity.class, new Intent().putExtra("id", "410101").putExtra("index", "2"));
        waitFor(() -> title(byJump).equals("新手加盟指南") && page(byJump).contains("新手加盟指南"));
    }

    @Test
    public void categoriesOpenTheirListsAndTheirPages() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tab_fenlei).performClick();
        View categories = Stand.shown(main).getView();
        // Four category rows; a row passes its position as the int extra title, so row 3 gives 3.
        waitFor(() -> rows(categories, R.id.rv_content) == 4);
        tap(categories, R.id.rv_content, 3);
        assertEquals(3, next(main).getIntExtra("title", -1));

        // For each category position: rows after the first load, rows after one pull-up, and the
        // screen that row 1 opens. Position 0 shows 4 rows both times, so paging adds nothing
        // there.
        int[] firstPage = {4, 10, 10, 10};
        int[] secondPage = {4, 14, 13, 12};
        String[] names = {"近期展会", "每月精选", "大咖专访", "加盟宝典"};
        Class<?>[] opens = {HuiZhanActivity.class, InfosZiXUnActivity.class, HtmlWebActivity.class, HtmlWebActivity.class};
        for (int pos = 0; pos < 4; pos++) {
            FenLieActivity list = open(FenLieActivity.class, new Intent().putExtra("title", pos));
            View root = list.findViewById(R.id.srf_content);
            // Copied into locals because the lambdas cannot capture the array elements through
            // pos, which the loop changes.
            int first = firstPage[pos], second = secondPage[pos];
            assertEquals(names[pos], title(list));
            waitFor(() -> rows(root, R.id.rv_content) == first);
            pull(root, R.id.rv_content, false);
            waitFor(() -> rows(root, R.id.rv_content) == second);
            Stand.refreshThenScroll(root, R.id.rv_content);
            waitFor(() -> rows(root, R.id.rv_content) == first);
            tap(root, R.id.rv_content, 1);
            assertEquals(opens[pos].getName(), next(list).getComponent().getClassName());
        }
    }

    @Test
    public void exhibitionMarksItsEntryAndSwitchesContent() throws Exception {
        HuiZhanActivity expo = open(HuiZhanActivity.class, new Intent().putExtra("pos", 1).putExtra("id", "430002"));
        View root = expo.findViewById(android.R.id.content);
        // The strip has to show 4 entries and the page for the entry at pos 1.
        waitFor(() -> rows(root, R.id.rv_content) == 4 && page(expo).contains("上海连锁加盟展"));
        RecyclerView strip = expo.findViewById(R.id.rv_content);
        // Scrolling to position 1 creates its view holder. That entry, the one the screen opened
        // with, has to be the selected one.
        strip.scrollToPosition(1);
        waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
        assertTrue(strip.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // Tapping entry 0 loads its page and moves the selection to it.
        tap(root, R.id.rv_content, 0);
        waitFor(() -> page(expo).contains("北京连锁加盟展"));
        assertTrue(strip.findViewHolderForAdapterPosition(0).itemView.isSelected());
        expo.findViewById(R.id.ll_phone).performClick();
        assertEquals(FanKuiActivity.class.getName(), next(expo).getComponent().getClassName());
    }

    @Test
    public void articleShowsContentAndSendsComment() throws Exception {
        HtmlWebActivity article = open(HtmlWebActivity.class, new Intent().putExtra("id", "470001"));
        waitFor(() -> title(article).equals("大咖专访第1篇") && page(article).contains("创业者讲述开店经历"));
        EditText comment = article.findViewById(R.id.ed_name);
        comment.setText("很有帮助");
        // The keyboard's send action posts the comment, and the field has to be empty afterwards.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", comment.getText().toString());
    }

    @Test
    public void newsTabsFillFromTheirCategories() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tab_zixun).performClick();
        TabLayout tabs = main.findViewById(R.id.tl_my_article_title);
        String[] names = {"万民头条", "创业须知", "加盟政策", "产品展示", "店铺欣赏"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        String[] firstRows = {"行业资讯1", "创业故事1", "开店攻略1", "政策解读1", "市场观察1"};
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The pager has to hold all five pages. Its children need not follow tab order, so each
        // page is matched to its category through its textView5 label before its first row is
        // checked.
        waitFor(() -> pager.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            View list = pager.getChildAt(i);
            int n = java.util.Arrays.asList(names).indexOf(((TextView) list.findViewById(R.id.textView5)).getText().toString());
            RecyclerView rows = list.findViewById(R.id.rv_content);
            waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
            assertEquals(firstRows[n], ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        View second = pager.getChildAt(1);
        waitFor(() -> rows(second, R.id.rv_content) == 2);
        // Pulling with true, then idling 2 seconds, has to leave the second page at 2 rows instead
        // of adding more.
        pull(second.findViewById(R.id.srf_content), R.id.rv_content, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(second, R.id.rv_content) == 2);
        tap(second, R.id.rv_content, 0);
        Intent intent = next(main);
        assertEquals("创业故事1", intent.getStringExtra("title"));
        DetailsActivity details = open(DetailsActivity.class, intent);
        assertEquals("创业故事1", title(details));
        // DetailsActivity loads the url extra into its WebView directly, not as HTML data.
        assertEquals("https://mip.hqjm.cn/article/490201.html", shadowOf((WebView) details.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void leavingBeforeTheRepliesComeDoesNotCrash() throws Exception {
        // Cleared first so only failures from this test are counted.
        Stand.crashes.clear();
        // While the server holds its replies, two MainActivity instances are destroyed with
        // requests still open: the first right after setup, the second after the news tab has
        // built its five pages.
        Stand.holdServer(true);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            ActivityController<MainActivity> news = Robolectric.buildActivity(MainActivity.class).setup();
            news.get().findViewById(R.id.tab_zixun).performClick();
            ViewPager pager = news.get().findViewById(R.id.vp_content);
            waitFor(() -> pager.getChildCount() == 5);
            news.pause().stop().destroy();
        } finally {
            Stand.holdServer(false);
        }
        // Once the server is released, the sleep and the idle let the late replies reach the
        // destroyed screens, and the crash list has to stay empty.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<>(), Stand.crashes);
    }

    /** Takes the step and waits until the screen has said why its requests failed and taken its loading dialog down. */
    private static <T> T failed(Callable<T> step) throws Exception {
        // The count is taken before the step, so only a toast raised by this step ends the wait.
        // The wait also requires that no shown dialog is still showing.
        int toasts = ShadowToast.shownToastCount();
        T result = step.call();
        waitFor(() -> ShadowToast.shownToastCount() > toasts
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return result;
    }

    private static <T extends Activity> T failed(Class<T> screen, Intent intent) throws Exception {
        return failed(() -> open(screen, intent));
    }

    @Test
    public void failedRequestShowsToastWithoutCrash() throws Exception {
        // With the server stopped, each screen's request fails. The brand list's toast has to
        // include the exception text, and its list stays empty.
        Stand.stopServer();
        try {
            ChangJiaInfoActivity list = failed(ChangJiaInfoActivity.class, new Intent().putExtra("title", "教育"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
            assertEquals(0, rows(list.findViewById(R.id.srf_content), R.id.rv_content));
            MainActivity main = failed(MainActivity.class, new Intent());
            // Switching to the category tab starts its own request, so it needs its own failure
            // toast.
            failed(() -> main.findViewById(R.id.tab_fenlei).performClick());
            failed(FenLieActivity.class, new Intent().putExtra("title", 2));
            failed(HuiZhanActivity.class, new Intent().putExtra("pos", 0).putExtra("id", "430001"));
        } finally {
            Stand.startServer();
        }
    }

    @Test
    public void errorPageShowsToastWithoutCrash() throws Exception {
        Stand.crashes.clear();
        // While the server from errorPages runs, the article's toast has to mention code=500 and
        // its title stays empty.
        HttpServer pages = Stand.errorPages();
        try {
            HtmlWebActivity article = failed(HtmlWebActivity.class, new Intent().putExtra("id", "470001"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("code=500"));
            assertEquals("", title(article));
            failed(InfosZiXUnActivity.class, new Intent().putExtra("id", "410101").putExtra("index", "2"));
            MainActivity main = failed(MainActivity.class, new Intent());
            // The category tab's failure is awaited through its toast naming findList.php instead
            // of through failed, and its list has to stay empty.
            main.findViewById(R.id.tab_fenlei).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast().contains("findList.php"));
            assertEquals(0, rows(Stand.shown(main).getView(), R.id.rv_content));
        } finally {
            pages.stop(0);
            Stand.startServer();
        }
        // Checked after the restart, so crashes raised by any screen during the error replies are
        // included.
        assertEquals(new ArrayList<>(), Stand.crashes);
    }
}
