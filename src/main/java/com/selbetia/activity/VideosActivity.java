package com.selbetia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.selbetia.EndlessRecyclerOnScrollListener;
import com.selbetia.R;
import com.selbetia.adapter.FavVideoAdapter;
import com.selbetia.adapter.VideosAdapter;
import com.selbetia.models.News;
import com.selbetia.utils.DataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A video section, Videos or Promos. Without a "category" it lists the section's categories from
 * the "cat" URL, a page at a time as the list is scrolled; with one, that category's videos from
 * the "list" URL, each of which plays.
 */
public class VideosActivity extends AppCompatActivity {
    private ArrayList<News> mList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private ProgressBar pb;
    /** The offset of the next page of categories. */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        pb = (ProgressBar) findViewById(R.id.pb);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        String category = getIntent().getStringExtra("category");
        if (category == null) {
            mAdapter = new VideosAdapter(mList, this);
            // After an empty page the list's end no longer moves, so no more pages are asked for.
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    loadCategories();
                }
            });
            loadCategories();
        } else {
            setTitle(category);
            mAdapter = new FavVideoAdapter(mList, this, FavVideoAdapter.TYPE_SECTION);
            HashMap<String, String> params = new HashMap<>();
            params.put("category", category);
            DataRequest.post(getIntent().getStringExtra("list"), params, pb, new DataRequest.Listener() {
                @Override
                public void onData(JSONArray data) throws JSONException {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject video = data.getJSONObject(i);
                        mList.add(new News(video.getString("title"), video.getString("video_id")));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        recyclerView.setAdapter(mAdapter);
    }

    private void loadCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        DataRequest.post(getIntent().getStringExtra("cat"), params, pb, new DataRequest.Listener() {
            @Override
            public void onData(JSONArray data) throws JSONException {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject category = data.getJSONObject(i);
                    mList.add(new News(category.getString("category_name"), category.getString("image_url")));
                }
                page = page + data.length();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
