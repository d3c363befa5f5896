/*
 * Feeds a news list into a RecyclerView, where null entries in the list stand for ad slots and all
 * other entries are article rows. getItemViewType picks the kind for each position.
 * onCreateViewHolder and onBindViewHolder switch on that kind, giving ad slots a bare view and
 * article rows a title, an image and a loading spinner. Tapping an article row opens
 * DescriptionActivity with the whole list and the row's position, read back from a tag set at bind
 * time.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selbetia.R;
import com.selbetia.activity.DescriptionActivity;
import com.selbetia.models.News;

import java.io.Serializable;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<News> mNewsList;
    /**
     * These two codes are what getItemViewType returns, and both create and bind switch on them.
     */
    final int AD_TYPE = 0;
    final int CONTENT_TYPE = 1;
    Context mContext;


    public NewsAdapter(List<News> mNews, Context cnt) {
        this.mNewsList = mNews;
        this.mContext = cnt;

    }

    @Override
    public int getItemViewType(int position) {
        // null entries mark ad slots
        return (mNewsList.get(position) == null ? AD_TYPE : CONTENT_TYPE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case AD_TYPE:
                // Ad slots get a bare View with no content, and onBindViewHolder does nothing for
                // them.
                holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
                break;
            case CONTENT_TYPE:
                View itemLayoutView1 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_listitems, null);
                holder = new ViewHolder1(itemLayoutView1);
                break;
        }

        // This stays null only for a view type other than the two above, which getItemViewType
        // never returns.
        return holder;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case AD_TYPE:

                break;
            case CONTENT_TYPE:
                final ViewHolder1 viewHolder1 = (ViewHolder1) viewHolder;
                viewHolder1.tvTitle.setText(mNewsList.get(position).getTitle());
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
                        "fonts/ramabhadra.ttf");
                viewHolder1.tvTitle.setTypeface(tf);
                // The position counts ad slots too, since they are null entries in the same list.
                // That lets it index straight into the list sent on click.
                viewHolder1.tvTitle.setTag(position+"");
                viewHolder1.singleNews = mNewsList.get(position);
                // The spinner is shown on every bind because a recycled holder may have hidden it
                // for a previous row. Both callbacks below hide it again.
                viewHolder1.progress.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .load("http://content.example/SelbeTia/" + mNewsList.get(position).getImageUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                viewHolder1.progress.setVisibility(View.GONE);
                                // Returning false leaves Glide to handle the failure in its
                                // default way.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                viewHolder1.progress.setVisibility(View.GONE);
                                // Returning false lets Glide put the image into ivNews itself.
                                return false;
                            }
                        }).into(viewHolder1.ivNews);
                break;


        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public News singleNews;
        public TextView tvTitle;
        public ImageView ivNews;
        public ProgressBar progress;

        public ViewHolder1(View itemLayoutView) {
            super(itemLayoutView);
            tvTitle = (TextView) itemLayoutView.findViewById(R.id.tvTitle);
            ivNews = (ImageView) itemLayoutView.findViewById(R.id.ivNews);
            progress = (ProgressBar) itemLayoutView.findViewById(R.id.progress);
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The cast needs the list given to the constructor to be Serializable at
                    // runtime, such as an ArrayList, or this throws ClassCastException on tap.
                    // Null ad entries are sent along with the articles.
                    args.putSerializable("ARRAYLIST", (Serializable) mNewsList);
                    Intent intent = new Intent(mContext, DescriptionActivity.class);
                    intent.putExtra("data", args);
                    // No type extra is sent here, unlike the favourites adapter.
                    intent.putExtra("pos", Integer.parseInt(tvTitle.getTag().toString()));
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
