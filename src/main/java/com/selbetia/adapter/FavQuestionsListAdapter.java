/*
 * Lists saved favourite articles, each row showing a title in a custom font and an image that
 * Glide fetches from a path relative to the content host. The constructor stores the list, context
 * and type in static fields, so every instance shares the values of the last one built. It also
 * opens a DatabaseHandler, used only for deletes. Tapping the delete icon asks for confirmation,
 * deletes the favourite from the database by title, then drops the row from the list. Tapping a
 * row opens DescriptionActivity with the whole list, the type and the row's position, which
 * onBindViewHolder stored as a tag on the title view.
 */
package com.selbetia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selbetia.R;
import com.selbetia.activity.DescriptionActivity;
import com.selbetia.database.DatabaseHandler;
import com.selbetia.models.News;

import java.util.ArrayList;

public class FavQuestionsListAdapter extends RecyclerView.Adapter<FavQuestionsListAdapter.ViewHolder> {
    /**
     * Static, so it is shared by all instances. It holds the caller's own list object, so removeAt
     * also takes the entry out of the list the caller passed in.
     */
    static ArrayList<News> mQueList;
    /**
     * Passed to DescriptionActivity unchanged; this adapter never branches on it.
     */
    private static int mType;
    static Context cnt;
    DatabaseHandler db;
    AlertDialog.Builder builder;

    public FavQuestionsListAdapter(ArrayList<News> ques, Context cnt, int type) {
        this.mQueList = ques;
        this.cnt = cnt;
        this.mType = type;
        db = new DatabaseHandler(cnt);


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_fav_questionlist, null);
        FavQuestionsListAdapter.ViewHolder viewHolder = new FavQuestionsListAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FavQuestionsListAdapter.ViewHolder viewHolder, final int position) {
        Typeface custom_font = Typeface.createFromAsset(cnt.getAssets(), "fonts/ramabhadra.ttf");
        viewHolder.tvTitle.setText(mQueList.get(position).getTitle());
        viewHolder.tvTitle.setTypeface(custom_font);
        // the title view carries the list position, the delete button the title used as the db key
        viewHolder.tvTitle.setTag(position + "");
        viewHolder.iv_delete.setTag(mQueList.get(position).getTitle());
        viewHolder.singleNews = mQueList.get(position);


        // The stored image url is a relative path appended to the content host base.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(cnt)
                .load("http://content.example/SelbeTia/" + mQueList.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivNews);

    }

    @Override
    public int getItemCount() {
        return mQueList.size();
    }

    public void removeAt(int position) {
        mQueList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, so they are rebound to refresh their position
        // tags. For example, removing index 2 of 5 moves the old index 3 to index 2, and without
        // this call its tag would still read 3.
        notifyItemRangeChanged(position, mQueList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public News singleNews;
        public TextView tvTitle;
        public ImageView ivNews;
        public ImageView iv_delete;

        public ViewHolder(final View itemLayoutView) {
            super(itemLayoutView);

            tvTitle = (TextView) itemLayoutView.findViewById(R.id.tvTitle);
            ivNews = (ImageView) itemLayoutView.findViewById(R.id.ivNews);
            iv_delete = (ImageView) itemLayoutView.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new builder is made for each tap and stored in the adapter field. The
                    // dialog is built on cnt, the static context.
                    builder = new AlertDialog.Builder(cnt);
                    builder.setTitle("Do you want delete it?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The tag was set in the last onBindViewHolder for this holder. The
                            // database row is deleted first, then the list entry at the holder's
                            // current adapter position.
                            db.deleteFav(iv_delete.getTag().toString());
                            removeAt(getAdapterPosition());
                        }
                    });
                    // No does nothing beyond the default dismissal.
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
                    Bundle args = new Bundle();
                    // The full list is sent along with pos, so the receiving screen gets every
                    // favourite and also knows which one was tapped.
                    args.putSerializable("ARRAYLIST", mQueList);
                    Intent intent = new Intent(cnt, DescriptionActivity.class);
                    intent.putExtra("data", args);
                    intent.putExtra("type", mType);
                    // The position comes back from the tag as a string and is parsed. It is the
                    // adapter position as of the last bind, which removeAt's range rebind keeps
                    // current.
                    intent.putExtra("pos", Integer.parseInt(tvTitle.getTag().toString()));
                    cnt.startActivity(intent);
                }

            });

        }
    }
}
