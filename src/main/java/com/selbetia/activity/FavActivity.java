/*
 * Lists the bookmarked news, read from the local database once when the screen is created.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selbetia.R;
import com.selbetia.adapter.FavQuestionsListAdapter;
import com.selbetia.database.DatabaseHandler;

/** The bookmarked news; a row opens its description, delete removes it. */
public class FavActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is a snapshot, so a bookmark added while this screen exists shows only when the
        // screen is created again.
        recyclerView.setAdapter(new FavQuestionsListAdapter(new DatabaseHandler(this).getAllFav(), this, 1));
    }
}
