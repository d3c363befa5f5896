/*
 * Builds one full-article page per list entry in a pager. Each page renders the article in a
 * WebView and offers like, dislike, bookmark and share buttons. Like and dislike raise the shown
 * count at once, then POST the article id to a server endpoint through the app's shared Volley
 * queue. While the request runs, the button is hidden and a spinner shows until the reply or error
 * arrives. Bookmarks are saved through DatabaseHandler keyed by title, and the bookmark button
 * hides once the article is saved. Pages are keyed by their inflated root view, which must be a
 * CardView for isViewFromObject and destroyItem.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selbetia.R;
import com.selbetia.database.DatabaseHandler;
import com.selbetia.models.News;
import com.selbetia.utils.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDescriptionAdapter extends PagerAdapter {
    private Context mContext;
    List<News> mList;
    DatabaseHandler db;


    public NewsDescriptionAdapter(Context context, List<News> nList) {
        mContext = context;
        mList = nList;
        db = new DatabaseHandler(mContext);


    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_description, container, false);
        WebView wv_description = (WebView) itemView.findViewById(R.id.wv_description);
        final ImageButton ib_fav = (ImageButton) itemView.findViewById(R.id.ib_fav);
        ImageButton ib_share_content = (ImageButton) itemView.findViewById(R.id.ib_share_content);
        final ImageButton ibLikes = (ImageButton) itemView.findViewById(R.id.ibLikes);
        final ImageButton ibDisLikes = (ImageButton) itemView.findViewById(R.id.ibDisLikes);
        final TextView tvLikes = (TextView) itemView.findViewById(R.id.tvLikes);
        // Counts start from the model. The text must stay a plain integer, because the click
        // handlers parse it back to add one.
        tvLikes.setText(mList.get(position).getLikeCount() + "");
        final TextView tvDisLikes = (TextView) itemView.findViewById(R.id.tvDisLikes);
        tvDisLikes.setText(mList.get(position).getDislikeCount() + "");
        final ProgressBar pbLikes = (ProgressBar) itemView.findViewById(R.id.pbLikes);
        final ProgressBar pbDisLikes = (ProgressBar) itemView.findViewById(R.id.pbDisLikes);

        ibLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, 12 becomes 13 on screen before the server is asked; nothing in the
                // response handling rewrites this text.
                tvLikes.setText((Integer.parseInt(tvLikes.getText().toString())+1)+"");
                // The article id is sent as a string. pbLikes and ibLikes swap visibility for the
                // length of the call.
                updateLikesAndDisLikeCount(pbLikes,ibLikes, "http://content.example/SelbeTia/APIs/v1/updatenewslikecount.php", mList.get(position).getId() + "");
            }
        });
        ibDisLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDisLikes.setText((Integer.parseInt(tvDisLikes.getText().toString())+1)+"");
                updateLikesAndDisLikeCount(pbDisLikes,ibDisLikes, "http://content.example/SelbeTia/APIs/v1/updatenewsdislikecount.php", mList.get(position).getId() + "");
            }
        });

        // An article already saved never shows the bookmark button on its page.
        if (db.isAlreadyFav(mList.get(position).getTitle())) {
            ib_fav.setVisibility(View.GONE);

        }
        ib_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(mList.get(position).getTitle());

            }
        });

        ib_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, before the database is checked.
                App.getInstance().trackEvent("AnsDes", "Fav", "Save Sqlite");

                // This is checked again at tap time, so an article saved after this page was built
                // is not inserted a second time.
                if (!db.isAlreadyFav(mList.get(position).getTitle())) {
                    db.addFavDetails(mList.get(position).getTitle(),
                            mList.get(position).getImageUrl(), mList
                                    .get(position).getDescription());
                    Toast.makeText(mContext, "News is bookmarked!", Toast.LENGTH_SHORT).show();
                    ib_fav.setVisibility(View.GONE);
                } else {

                    // The button is hidden in both branches, so it disappears after any tap.
                    ib_fav.setVisibility(View.GONE);
                }
            }
        });
        wv_description.getSettings().setJavaScriptEnabled(true);
        wv_description.getSettings().setBuiltInZoomControls(true);
        // Only the image path and title are HTML-escaped; the description goes in as is, so its
        // own markup renders. A null image url or title appears as the text null, through
        // String.valueOf. The body font comes from the app's assets through the android_asset URL.
        String head = "<html><head><style>@font-face {font-family: 'BodyFont';" +
                "src: url('file:///android_asset/fonts/mallanna.ttf');}" +
                "div{font-family: 'BodyFont' !important;}" +
                "</style></head><body><img src='http://content.example/SelbeTia/" +
                TextUtils.htmlEncode(String.valueOf(mList.get(position).getImageUrl())) +
                "' height='auto' width='100%'>" +
                "<div><p style='color:#1a5f93;'>" +
                TextUtils.htmlEncode(String.valueOf(mList.get(position).getTitle())) +
                "</p>" +
                mList.get(position).getDescription() + "</div>" +
                "</body></html>";
        // There is no base URL and about:blank is the history entry. The image still loads because
        // its src is absolute.
        wv_description.loadDataWithBaseURL(null, head, "text/html", "UTF-8", "about:blank");

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same CardView cast as isViewFromObject, since the object is the root view returned
        // by instantiateItem.
        container.removeView((CardView) object);
    }

    private void shareApp(String name) {
        // Any exception from building the intent or starting the chooser is swallowed, so a failed
        // share does nothing.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "VideoSongs");
            // The shared text is the article title, a newline, then the app's store link.
            String sAux = name + "\nhttps://play.google.com/store/apps/details?id=com.selbetia";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            mContext.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    private void updateLikesAndDisLikeCount(final ProgressBar pb, final ImageButton ib, String url, final String id) {
        pb.setVisibility(View.VISIBLE);
        // Hiding the button stops further taps on it until one of the callbacks below restores it.
        ib.setVisibility(View.GONE);
        RequestQueue queue = App.getInstance().getRequestQueue();

// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response body is shown to the user as the message.
                        Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                        ib.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the button comes back, so the user can tap again.
                pb.setVisibility(View.GONE);
                ib.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Server Down.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
}
