/*
 * Lists the favourite videos read from the local database, through the adapter that a video
 * section's category screen also uses, here in its favourites mode.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selbetia.R;
import com.selbetia.adapter.FavVideoAdapter;
import com.selbetia.database.DatabaseHandler;

/** The favourite videos; a row plays it, delete removes it. */
public class FavVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // TYPE_FAVOURITES selects the adapter's favourites behaviour, where VideosActivity passes
        // TYPE_SECTION; the rows are the title and video id pairs built by getAllVideoFav.
        recyclerView.setAdapter(new FavVideoAdapter(new DatabaseHandler(this).getAllVideoFav(), this,
                FavVideoAdapter.TYPE_FAVOURITES));
    }
}
