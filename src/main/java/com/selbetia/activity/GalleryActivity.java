/*
 * Shows the gallery in one of two modes, chosen by whether the intent has a "category" extra:
 * without it, a vertical list of category tiles; with it, a pager of that category's images. Both
 * adapters are built over one shared list, and only the one for the current mode is attached to a
 * view. A single DataRequest fills the list from the URL extra for that mode. When the answer
 * comes, the listener appends each item and notifies both adapters.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.selbetia.R;
import com.selbetia.adapter.GalleryViewPageAdapter;
import com.selbetia.adapter.VideosAdapter;
import com.selbetia.models.News;
import com.selbetia.utils.DataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gallery. Without a "category" it lists the gallery's categories from the "list" URL; with
 * one, that category's images from the "cat" URL, swiped one at a time.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one list that both adapters read, so filling it once serves whichever adapter is
        // shown.
        final ArrayList<News> list = new ArrayList<>();
        final String category = getIntent().getStringExtra("category");
        HashMap<String, String> params = new HashMap<>();
        final RecyclerView.Adapter categories = new VideosAdapter(list, this);
        // Both adapters exist in either mode, so the callback can notify them without checking the
        // mode.
        final GalleryViewPageAdapter images = new GalleryViewPageAdapter(this, list);
        if (category == null) {
            setContentView(R.layout.activity_list);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(categories);
        } else {
            setTitle(category);
            setContentView(R.layout.activity_pager);
            ((ViewPager) findViewById(R.id.pager)).setAdapter(images);
            // Only image mode sends a "category" form field; list mode posts an empty map.
            params.put("category", category);
        }
        // The progress bar is looked up after setContentView, so it comes from whichever layout
        // was chosen; the URL is read from "list" in list mode and from "cat" in image mode.
        DataRequest.post(getIntent().getStringExtra(category == null ? "list" : "cat"), params,
                (ProgressBar) findViewById(R.id.pb), new DataRequest.Listener() {
                    @Override
                    public void onData(JSONArray data) throws JSONException {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // In list mode the title is taken from "category_name", in image mode
                            // from "title". A missing key throws out of onData before the adapters
                            // are notified, leaving the items added so far in the list.
                            list.add(new News(item.getString(category == null ? "category_name" : "title"),
                                    item.getString("image_url")));
                        }
                        categories.notifyDataSetChanged();
                        images.notifyDataSetChanged();
                    }
                });
    }
}
