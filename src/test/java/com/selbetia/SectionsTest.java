/*
 * Robolectric tests of the video, favourite-video and gallery screens against the Backend server.
 * VideosActivity and GalleryActivity each list categories, and when launched with the intent a
 * category row starts, they list that category's items instead. A video row starts
 * YoutubePlayerActivity with youtubeid and title extras. Saved videos go to db, which the
 * favourites tests fill directly and read back.
 */
package com.selbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbetia.activity.FavVideoActivity;
import com.selbetia.activity.GalleryActivity;
import com.selbetia.activity.VideosActivity;
import com.selbetia.activity.YoutubePlayerActivity;

import org.junit.Test;

public class SectionsTest extends BackendTest {

    @Test
    public void videoSectionsListCategoriesPageByPageAndPlayAVideo() throws Exception {
        MainActivity dashboard = launch(MainActivity.class, null);
        VideosActivity categories = launch(VideosActivity.class, click(dashboard, R.id.btnVideos));
        // Backend.page serves five categories per request, so the first load fills rows 0 to 4 and
        // a sixth row appears only after a second page has been fetched.
        row(categories, R.id.recyclerView, 5, 4);
        // the sixth category comes with the second page
        row(categories, R.id.recyclerView, 6, 0).itemView.performClick();
        VideosActivity videos = launch(VideosActivity.class, shadowOf(categories).getNextStartedActivity());
        row(videos, R.id.recyclerView, 2, 1).itemView.performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals("video000002", play.getStringExtra("youtubeid"));
        assertEquals("Talk with a farmer", play.getStringExtra("title"));
        // In a plain video list the delete icon is hidden; the favourites list is the one whose
        // rows are deleted with it.
        assertEquals(View.GONE, row(videos, R.id.recyclerView, 2, 1).itemView.findViewById(R.id.iv_delete).getVisibility());

        // The dashboard's own video strip has five rows; row 1 opens the promo category, whose
        // list holds one video.
        row(dashboard, R.id.mRecyclerViewVideos, 5, 1).itemView.performClick();
        VideosActivity promos = launch(VideosActivity.class, shadowOf(dashboard).getNextStartedActivity());
        TextView promo = (TextView) row(promos, R.id.recyclerView, 1, 0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Morning show promo", promo.getText());
    }

    @Test
    public void playerPlaysTheVideoAndSavesItOnce() throws Exception {
        Intent intent = new Intent().putExtra("youtubeid", "video000001").putExtra("title", "Talk with the mayor");
        YoutubePlayerActivity player = launch(YoutubePlayerActivity.class, intent);
        // The player builds a YouTube embed URL from the youtubeid extra and loads it into its
        // WebView.
        assertEquals("https://www.youtube.com/embed/video000001",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        // Two clicks and a relaunch with the same intent must still leave one saved row, and the
        // relaunched player hides its button; getImageUrl returns the saved video id.
        player.findViewById(R.id.ib_fav).performClick();
        player.findViewById(R.id.ib_fav).performClick();
        View again = launch(YoutubePlayerActivity.class, intent).findViewById(R.id.ib_fav);
        assertEquals(View.GONE, again.getVisibility());
        again.performClick();
        assertEquals(1, db.getAllVideoFav().size());
        assertEquals("video000001", db.getAllVideoFav().get(0).getImageUrl());
    }

    @Test
    public void favouriteVideosPlayAndDeleteWithAPrompt() throws Exception {
        db.addVideoFav("Talk with the mayor", "video000001");
        db.addVideoFav("Flood report", "video000003");
        FavVideoActivity favourites = launch(FavVideoActivity.class, null);
        row(favourites, R.id.recyclerView, 2, 1).itemView.performClick();
        Intent play = shadowOf(favourites).getNextStartedActivity();
        assertEquals("video000003", play.getStringExtra("youtubeid"));
        // Playing from favourites passes the video id but no title extra.
        assertNull(play.getStringExtra("title"));

        row(favourites, R.id.recyclerView, 2, 0).itemView.findViewById(R.id.iv_delete).performClick();
        // After the prompt is accepted, a newly launched favourites screen shows only the other
        // video.
        accept();
        TextView left = (TextView) row(launch(FavVideoActivity.class, null), R.id.recyclerView, 1, 0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Flood report", left.getText());
    }

    @Test
    public void galleryShowsCategoriesAndSwipesTheirImages() throws Exception {
        GalleryActivity categories = launch(GalleryActivity.class, click(launch(MainActivity.class, null), R.id.btnGallery));
        row(categories, R.id.recyclerView, 2, 1).itemView.performClick();
        GalleryActivity images = launch(GalleryActivity.class, shadowOf(categories).getNextStartedActivity());
        final ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
        // The image pager fills asynchronously, so the test waits for four pages before moving to
        // index 3, the last one.
        idleUntil(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }
}
