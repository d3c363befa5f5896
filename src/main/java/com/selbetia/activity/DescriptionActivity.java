/*
 * Shows a list of news, passed in the launching intent, as description pages swiped one at a time,
 * starting at a chosen index.
 */
package com.selbetia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.selbetia.R;
import com.selbetia.adapter.NewsDescriptionAdapter;
import com.selbetia.models.News;

import java.util.List;

/** The descriptions of a list of news, swiped one at a time, opened at "pos". */
public class DescriptionActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The list comes as a Serializable under "ARRAYLIST" inside the "data" bundle, and the
        // cast is unchecked, so the sender must put a List of News there; without a "data" bundle
        // this line fails on null.
        List<News> list = (List<News>) getIntent().getBundleExtra("data").getSerializable("ARRAYLIST");
        pager.setAdapter(new NewsDescriptionAdapter(this, list));
        // Without a "pos" extra the pager opens at index 0, the first news.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
