/*
 * Shows one image per item in a pager, each loaded by Glide from a path relative to the content
 * host. Tapping any page's image opens GalleryActivity with the same two gallery endpoints and a
 * from marker of dash, whatever the page's position. instantiateItem adds the inflated page to the
 * container and returns it as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selbetia.R;
import com.selbetia.activity.GalleryActivity;
import com.selbetia.models.News;

import java.util.ArrayList;

public class GalleryViewPageAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<News> mTNews;

    public GalleryViewPageAdapter(Context context, ArrayList<News> data) {
        mContext = context;
        mTNews = data;
    }

    @Override
    public int getCount() {
        return mTNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast assumes the root of row_topnews is a LinearLayout, because the object here is
        // the view that instantiateItem returned.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_topnews, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentg = new Intent(mContext, GalleryActivity.class);
                // list and cat carry the category and image endpoints. The position is not passed,
                // so every page opens the same gallery.
                intentg.putExtra("list", "http://content.example/SelbeTia/APIs/v1/gallery_category.php");
                intentg.putExtra("cat", "http://content.example/SelbeTia/APIs/v1/gallery_images.php");
                intentg.putExtra("from", "dash");
                mContext.startActivity(intentg);
            }
        });


        Glide.with(mContext)
                .load("http://content.example/SelbeTia/" + mTNews.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // The page must be attached here; the pager only gets back the key, not a view it attaches
        // itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
