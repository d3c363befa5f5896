/*
 * Tests the dashboard end to end against the backend that BackendTest starts. Each test launches
 * MainActivity and waits until the top-news list holds five rows. It then checks what the
 * dashboard shows, the screens and URLs its buttons, rows and tiles open, its menu, its
 * launch-count prompts, back and screen tracking. The prompt tests first seed the launch counter
 * in the "progress" preferences.
 */
package com.selbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetia.activity.FavActivity;
import com.selbetia.activity.FavVideoActivity;
import com.selbetia.activity.GalleryActivity;
import com.selbetia.activity.NewsActivity;
import com.selbetia.activity.OtherApps;
import com.selbetia.activity.VideosActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class DashboardTest extends BackendTest {
    /**
     * Prefix of the endpoints the dashboard is expected to put in the "list" extra for the section
     * screens.
     */
    private static final String API = "http://backend.example/SelbeTia/APIs/v1/";
    /**
     * The store page expected both in the share text and in the rating prompt's view intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.selbetia";

    private static MainActivity dashboard() throws Exception {
        final MainActivity activity = launch(MainActivity.class, null);
        final LinearLayout news = (LinearLayout) activity.findViewById(R.id.llNews);
        // Five rows in llNews is taken as the sign that the dashboard's data has arrived; every
        // test waits on it before looking at content.
        idleUntil(() -> news.getChildCount() == 5);
        return activity;
    }

    private static MainActivity launchedAtCount(int count, boolean rated) throws Exception {
        // Stores one less than count, and commit writes before the launch, which the test expects
        // to raise the counter by one; e.g. count 10 stores 9, so the launch is the tenth.
        RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
                .putInt("appUsedCount", count - 1).putBoolean("rated", rated).commit();
        return dashboard();
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so one dismissed earlier reads as none.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void dashboardShowsTopNewsVideosAndGallery() throws Exception {
        MainActivity activity = dashboard();
        LinearLayout news = (LinearLayout) activity.findViewById(R.id.llNews);
        assertEquals("River rises after three days of rain", ((TextView) news.getChildAt(0).findViewById(R.id.tvTitle)).getText());
        assertEquals("Festival draws record crowds", ((TextView) news.getChildAt(4).findViewById(R.id.tvTitle)).getText());
        // The last top-news row (index 4) hides its bottom line.
        assertEquals(View.GONE, news.getChildAt(4).findViewById(R.id.btmLine).getVisibility());

        ViewPager topNews = (ViewPager) activity.findViewById(R.id.viewpager_topnews);
        // One dot per top-news page: five dots for five news.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.viewPagerCountDots)).getChildCount());
        activity.findViewById(R.id.btn_next).performClick();
        // Next moves one page to index 1, which makes previous visible; at the last page, index 4,
        // next is hidden.
        assertEquals(1, topNews.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_previous).getVisibility());
        topNews.setCurrentItem(4);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());

        assertEquals("Trailers", ((TextView) row(activity, R.id.mRecyclerViewVideos, 5, 0).itemView.findViewById(R.id.tvTitle)).getText());
        ((ViewPager) activity.findViewById(R.id.pager_gallery)).setCurrentItem(2);
        // The gallery counter is 1-based: page index 2 shows as "[ 3 / 5 ]" of five images.
        assertEquals("[ 3 / 5 ]", ((TextView) activity.findViewById(R.id.tvGCount)).getText());

        final SharedPreferences cache = activity.getSharedPreferences("smsm_tur", Context.MODE_PRIVATE);
        // The dashboard stores image paths under numbered keys in the "smsm_tur" preferences;
        // waiting for gal_img5 means the writes are done before top_img1 is read, and it holds the
        // path as served, not a full URL.
        idleUntil(() -> cache.contains("gal_img5"));
        assertEquals("AdminPanel/Top/flood.jpg", cache.getString("top_img1", null));
    }

    @Test
    public void anEmptyPageStopsTheVideoPaging() throws Exception {
        MainActivity activity = dashboard();
        RecyclerView videos = (RecyclerView) activity.findViewById(R.id.mRecyclerViewVideos);
        View progress = activity.findViewById(R.id.pb);
        // Showing the fifth tile (index 4) near the list's end makes the endless listener ask for
        // the next page.
        row(activity, R.id.mRecyclerViewVideos, 5, 4);
        // the second page holds the last two categories; the third is empty
        row(activity, R.id.mRecyclerViewVideos, 7, 6);
        // After the empty third page the bar is hidden. Scrolling back and forth near the end must
        // not show it again or add rows, because an empty page leaves the item count unchanged and
        // EndlessRecyclerOnScrollListener keeps waiting for it to grow.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        videos.scrollBy(-50, 0);
        videos.scrollBy(50, 0);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(7, videos.getAdapter().getItemCount());

        // a new dashboard in the same process pages again from the first category
        assertEquals("Trailers", ((TextView) row(dashboard(), R.id.mRecyclerViewVideos, 5, 0).itemView.findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void sectionsOpenWithTheirUrls() throws Exception {
        MainActivity activity = dashboard();
        // Each row holds a button id, the screen it must start and the "list" extra it must carry.
        // The videos rows expect a URL prefix rather than an endpoint, and the other apps row
        // expects null, since OtherApps reads no URL.
        Object[][] buttons = {
                {R.id.btnNews, NewsActivity.class, API + "news.php"},
                {R.id.viewAllNews, NewsActivity.class, API + "news.php"},
                {R.id.btnSpecial, NewsActivity.class, API + "special.php"},
                {R.id.btnGallery, GalleryActivity.class, API + "gallery_category.php"},
                {R.id.viewAllGallery, GalleryActivity.class, API + "gallery_category.php"},
                {R.id.btnVideos, VideosActivity.class, "http://backend.example/SelbeTia/Json/videos-"},
                {R.id.videosViewAll, VideosActivity.class, "http://backend.example/SelbeTia/Json/videos-"},
                {R.id.btnPromos, VideosActivity.class, API + "promovideo_playlist.php"},
                {R.id.btnOthers, OtherApps.class, null}};
        // click returns the intent started by that click, so each button is checked before the
        // next one is pressed.
        for (Object[] button : buttons) {
            Intent intent = click(activity, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            assertEquals(button[2], intent.getStringExtra("list"));
        }
        ((LinearLayout) activity.findViewById(R.id.llNews)).getChildAt(2).performClick();
        // A top-news row, here the third, opens the news list with the news endpoint, as the news
        // buttons do.
        assertEquals(API + "news.php", shadowOf(activity).getNextStartedActivity().getStringExtra("list"));
        ((ViewPager) activity.findViewById(R.id.viewpager_topnews)).getChildAt(0).findViewById(R.id.img_pager_item).performClick();
        // The top-news pager's image opens NewsActivity through TopNewsViewPagerAdapter, and the
        // gallery pager's image opens GalleryActivity.
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) activity.findViewById(R.id.pager_gallery)).getChildAt(0).findViewById(R.id.img_pager_item).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Tile index 1, "Shows", takes VideosAdapter's dashboard branch, so its intent carries the
        // category and the promo playlist URL.
        row(activity, R.id.mRecyclerViewVideos, 5, 1).itemView.performClick();
        Intent tile = shadowOf(activity).getNextStartedActivity();
        assertEquals("Shows", tile.getStringExtra("category"));
        assertEquals(API + "promovideo_playlist.php", tile.getStringExtra("list"));
    }

    @Test
    public void menuSharesTheAppAndOpensFavourites() throws Exception {
        MainActivity activity = dashboard();
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser whose wrapped intent carries the store link as its text.
        assertEquals(STORE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.fav);
        assertEquals(FavActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.fav_video);
        assertEquals(FavVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyTenthLaunchAsksForARatingUntilRated() throws Exception {
        assertNull(dialog());
        // The tenth launch, not yet rated, shows the rating prompt, whose positive button reads
        // "Rate IT".
        MainActivity activity = launchedAtCount(10, false);
        assertEquals("Rate IT", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Accepting opens the store page and stores rated as true; after that, even the twentieth
        // launch shows no prompt.
        accept();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertTrue(activity.getSharedPreferences("progress", Context.MODE_PRIVATE).getBoolean("rated", false));

        launchedAtCount(20, true);
        assertNull(dialog());
    }

    @Test
    public void everyFifteenthLaunchOffersTheOtherApps() throws Exception {
        MainActivity activity = launchedAtCount(15, false);
        // The fifteenth launch offers the other apps; accepting starts OtherApps.
        assertEquals("Yes", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        accept();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherApps.class.getName(), intent.getComponent().getClassName());

        OtherApps otherApps = launch(OtherApps.class, intent);
        // OtherApps sets a bare WebView as its content, so it is the content frame's first child;
        // only the start of the loaded URL is checked.
        WebView store = (WebView) ((ViewGroup) otherApps.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(store).getLastLoadedUrl().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void backExitsWithoutAnAdFromTheStandIn() throws Exception {
        MainActivity activity = dashboard();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the dashboard without starting another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenViewsAreTracked() throws Exception {
        dashboard();
        // App.trackScreenView logs "screen " plus the name under the tag "App", so this line shows
        // that the dashboard reported itself as MainActivity.
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(log -> log.msg.equals("screen MainActivity")));
    }
}
