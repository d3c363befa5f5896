/*
 * Loads the video named by the "youtubeid" extra on the embed page in a WebView, and offers a
 * favourite button backed by the local database. The button is hidden when there is no title or
 * the title is already saved, and it hides itself after a click.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selbetia.R;
import com.selbetia.database.DatabaseHandler;

/**
 * Plays the "youtubeid" video on YouTube's embed page, the player SDK not being served. A video
 * that came with its "title" can be saved to the favourite videos.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        final String youtubeId = getIntent().getStringExtra("youtubeid");
        final String title = getIntent().getStringExtra("title");
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the embed page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + youtubeId);

        final DatabaseHandler db = new DatabaseHandler(this);
        final ImageButton ib_fav = (ImageButton) findViewById(R.id.ib_fav);
        // Favourites are keyed by title, so without a title nothing can be saved, and a title
        // already stored counts as saved.
        if (title == null || db.isAlreadyVideoFav(title)) {
            ib_fav.setVisibility(View.GONE);
        }
        ib_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated at click time, so a row with this title stored since the
                // screen opened is not inserted a second time.
                if (!db.isAlreadyVideoFav(title)) {
                    db.addVideoFav(title, youtubeId);
                    Toast.makeText(YoutubePlayerActivity.this, "Video is saved!", Toast.LENGTH_SHORT).show();
                }
                ib_fav.setVisibility(View.GONE);
            }
        });
    }
}
