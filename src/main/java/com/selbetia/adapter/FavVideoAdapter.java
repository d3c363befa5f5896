/*
 * Lists videos with a YouTube thumbnail, a title and an optional delete icon, and plays a tapped
 * video in YoutubePlayerActivity. The type chosen at construction decides two things: whether the
 * delete icon shows, and whether the player gets the title. The list, context and type are static
 * fields, so every instance shares the values of the last one built. A confirmed delete removes
 * the saved video from the database by title and then drops the row. For videos the model's image
 * url carries the YouTube id, which feeds both the thumbnail URL and the player intent.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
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
import com.selbetia.activity.YoutubePlayerActivity;
import com.selbetia.database.DatabaseHandler;
import com.selbetia.models.News;

import java.util.ArrayList;

public class FavVideoAdapter extends RecyclerView.Adapter<FavVideoAdapter.ViewHolder> {
    /** The saved videos, which can be deleted; a section's videos, which play with their title. */
    public static final int TYPE_FAVOURITES = 0, TYPE_SECTION = 1;
    /**
     * Static and the caller's own list object, so removeAt also shrinks the list the caller passed
     * in.
     */
    static ArrayList<News> mQueList;
    private static int mType;
    static Context cnt;
    DatabaseHandler db;
    AlertDialog.Builder builder;

    public FavVideoAdapter(ArrayList<News> ques, Context cnt, int type) {
        this.mQueList = ques;
        this.cnt = cnt;
        this.mType = type;
        db = new DatabaseHandler(cnt);


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_fav_questionlist, null);
        FavVideoAdapter.ViewHolder viewHolder = new FavVideoAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Typeface custom_font = Typeface.createFromAsset(cnt.getAssets(), "fonts/ramabhadra.ttf");
        viewHolder.tvTitle.setText(mQueList.get(position).getTitle());
        viewHolder.tvTitle.setTypeface(custom_font);
        // for videos the image url holds the YouTube id
        viewHolder.tvTitle.setTag(mQueList.get(position).getImageUrl() + "");
        viewHolder.iv_delete.setTag(mQueList.get(position).getTitle());
        viewHolder.singleNews = mQueList.get(position);
        // The delete icon shows only for TYPE_FAVOURITES; any other type value hides it.
        viewHolder.iv_delete.setVisibility(mType == TYPE_FAVOURITES ? View.VISIBLE : View.GONE);
        // The spinner is shown at every bind because a recycled holder may have hidden it for its
        // previous row. Either Glide callback below hides it again.
        viewHolder.progress.setVisibility(View.VISIBLE);

        // The YouTube id is spliced into the thumbnail path between vi/ and /mqdefault.jpg. If
        // loading fails, the error drawable is shown instead.
        Glide.with(cnt)
                .load("https://i.ytimg.com/vi/" + mQueList.get(position).getImageUrl() + "/mqdefault.jpg").error(R.drawable.error)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        viewHolder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on and show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        viewHolder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded thumbnail into ivNews itself.
                        return false;
                    }
                }).into(viewHolder.ivNews);

    }

    @Override
    public int getItemCount() {
        return mQueList.size();
    }

    public void removeAt(int position) {
        mQueList.remove(position);
        notifyItemRemoved(position);
        // Later rows shift up by one, so they are rebound and stay in step with the shortened
        // list.
        notifyItemRangeChanged(position, mQueList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public News singleNews;
        public TextView tvTitle;
        public ImageView ivNews;
        public ImageView iv_delete;
        public ProgressBar progress;

        public ViewHolder(final View itemLayoutView) {
            super(itemLayoutView);

            tvTitle = (TextView) itemLayoutView.findViewById(R.id.tvTitle);
            ivNews = (ImageView) itemLayoutView.findViewById(R.id.ivNews);
            progress = (ProgressBar) itemLayoutView.findViewById(R.id.progress);
            iv_delete = (ImageView) itemLayoutView.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder = new AlertDialog.Builder(cnt);
                    builder.setTitle("Do you want delete it?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Video favourites are deleted by title through deleteVideoFav,
                            // separately from article favourites. In TYPE_SECTION the icon is
                            // GONE, so it cannot be tapped and this path is not reached.
                            db.deleteVideoFav(iv_delete.getTag().toString());
                            removeAt(getAdapterPosition());


                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });


                    builder.show();
                }
            });
            itemLayoutView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(cnt, YoutubePlayerActivity.class);
                    // Here the tag holds the YouTube id, not a position as in the article
                    // adapters.
                    intent.putExtra("youtubeid", tvTitle.getTag().toString());
                    // Only section lists pass the title; favourites start the player with the id
                    // alone.
                    if (mType == TYPE_SECTION) {
                        intent.putExtra("title", singleNews.getTitle());
                    }
                    cnt.startActivity(intent);

                }

            });

        }
    }
}
