/*
 * Extends the gallery pager adapter: the parent builds each page, then a click handler is put on
 * its image so that a tap opens the news list. Only instantiateItem is overridden, so the pages
 * and their count come from the parent.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selbetia.R;
import com.selbetia.activity.NewsActivity;
import com.selbetia.models.News;

import java.util.ArrayList;

/**
 * The dashboard's top-news pager: the gallery pager's pages, where a tap opens the news list as
 * the top-news rows do.
 */
public class TopNewsViewPagerAdapter extends GalleryViewPageAdapter {
    private Context mContext;

    public TopNewsViewPagerAdapter(Context context, ArrayList<News> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent's page view is reused; setOnClickListener replaces any listener already on
        // that image.
        View itemView = (View) super.instantiateItem(container, position);
        itemView.findViewById(R.id.img_pager_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/news.php");
                // "from" set to "dash" marks the launch as coming from the dashboard, as the
                // dashboard tiles in VideosAdapter do.
                intent.putExtra("from", "dash");
                mContext.startActivity(intent);
            }
        });
        return itemView;
    }
}
