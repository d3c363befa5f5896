/*
 * Binds a list of News to tiles from row_video, showing each title and loading each image with
 * Glide from a fixed host prefix plus the item's image url. A tile's click sets the tile's title
 * as "category" on an intent and starts it. When the context is the dashboard (MainActivity), the
 * intent is new and targets VideosActivity with the promo URLs. Anywhere else it is a copy of the
 * hosting screen's own intent, so GalleryActivity reopens as GalleryActivity and VideosActivity as
 * VideosActivity, now in category mode. The list is held by reference, so its owner adds items and
 * calls notifyDataSetChanged.
 */
package com.selbetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selbetia.MainActivity;
import com.selbetia.R;
import com.selbetia.activity.VideosActivity;
import com.selbetia.models.News;

import java.util.ArrayList;

/**
 * Category tiles, each its image and name. A tile on the dashboard opens that category's videos in
 * the Promos section; a tile on a section's own screen opens it in that section.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    /**
     * The owning screen's list itself, which it fills later.
     */
    private ArrayList<News> mVideos;
    private Context mContext;

    public VideosAdapter(ArrayList<News> videos, Context context) {
        mVideos = videos;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvTitle.setText(mVideos.get(position).getTitle());
        // Image urls are paths relative to the content host; DiskCacheStrategy.ALL keeps both the
        // fetched and the resized image on disk.
        Glide.with(mContext)
                .load("http://content.example/SelbeTia/" + mVideos.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivNews);
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivNews;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvTitle = (TextView) itemLayoutView.findViewById(R.id.tvTitle);
            ivNews = (ImageView) itemLayoutView.findViewById(R.id.ivNews);
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (mContext instanceof MainActivity) {
                        intent = new Intent(mContext, VideosActivity.class);
                        intent.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/promovideo_playlist.php");
                        intent.putExtra("cat", "http://backend.example/SelbeTia/APIs/v1/promovideos_category.php");
                        intent.putExtra("from", "dash");
                    } else {
                        // The copy keeps the host screen's component and extras, such as its
                        // "list" and "cat" URLs, so the same section reopens; any "category" the
                        // host already had is overwritten on the next line.
                        intent = new Intent(((Activity) mContext).getIntent());
                    }
                    // getAdapterPosition gives the tile's position at click time. Its title
                    // becomes the category, which the category screens send as the "category" form
                    // field and show as their title.
                    intent.putExtra("category", mVideos.get(getAdapterPosition()).getTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
