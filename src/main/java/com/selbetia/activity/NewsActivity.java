/*
 * Lists the news fetched from the URL in the "list" extra; the dashboard uses this screen for both
 * the news and the special news endpoints. The adapter is attached at once over an empty list. The
 * request's listener then fills that same list and notifies the adapter.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.selbetia.R;
import com.selbetia.adapter.NewsAdapter;
import com.selbetia.models.News;
import com.selbetia.utils.DataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The news of the "list" URL (news or special news); a row opens its description. */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ArrayList<News> news = new ArrayList<>();
        final NewsAdapter adapter = new NewsAdapter(news, this);
        recyclerView.setAdapter(adapter);
        // No form fields are sent; the layout's progress bar shows until the answer or an error
        // arrives.
        DataRequest.post(getIntent().getStringExtra("list"), new HashMap<String, String>(),
                (ProgressBar) findViewById(R.id.pb), new DataRequest.Listener() {
                    @Override
                    public void onData(JSONArray data) throws JSONException {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // Every item must carry id, title, image_url, description, likes and
                            // dislikes. A missing or mistyped key throws out of onData, leaving
                            // the earlier items in the list but not yet announced to the adapter.
                            news.add(new News(item.getInt("id"), item.getString("title"),
                                    item.getString("image_url"), item.getString("description"),
                                    item.getInt("likes"), item.getInt("dislikes")));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
