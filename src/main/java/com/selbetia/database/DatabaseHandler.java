/*
 * Keeps two favourites tables in one SQLite database, created when it is first opened. Neither
 * table has a key or unique constraint, so callers use the isAlready methods to check a title
 * before adding. Deletes match on title and remove every row with it. Reads build a new News list
 * row by row, leaving unstored fields at their defaults.
 */
package com.selbetia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbetia.models.News;

import java.util.ArrayList;

/**
 * The bookmarked news (title, image, description) and the favourite videos (title, video id),
 * each keyed by its title.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAV = "fav";
    private static final String TABLE_VIDEO_FAV = "fav_video";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no primary key or unique column, both insert methods accept duplicate titles;
        // uniqueness rests on callers checking first.
        db.execSQL("CREATE TABLE " + TABLE_FAV + " (title TEXT, image TEXT, description TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_FAV + " (title TEXT, video_id TEXT)");
    }

    /**
     * There are no upgrade steps, so raising DATABASE_VERSION would leave both tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavDetails(String title, String image, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("image", image);
        values.put("description", description);
        getWritableDatabase().insert(TABLE_FAV, null, values);
    }

    public boolean isAlreadyFav(String title) {
        return exists(TABLE_FAV, title);
    }

    public void deleteFav(String title) {
        // Removes every row with this exact title, so two bookmarks sharing a title are deleted
        // together.
        getWritableDatabase().delete(TABLE_FAV, "title = ?", new String[]{title});
    }

    public ArrayList<News> getAllFav() {
        ArrayList<News> list = new ArrayList<>();
        // The query has no ORDER BY, so SQLite does not promise any row order.
        Cursor cursor = getReadableDatabase().query(TABLE_FAV, new String[]{"title", "image", "description"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The id, likes and dislikes are not stored, so every bookmark comes back with 0 for
            // all three.
            list.add(new News(0, cursor.getString(0), cursor.getString(1), cursor.getString(2), 0, 0));
        }
        cursor.close();
        return list;
    }

    public void addVideoFav(String title, String videoId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("video_id", videoId);
        getWritableDatabase().insert(TABLE_VIDEO_FAV, null, values);
    }

    public boolean isAlreadyVideoFav(String title) {
        return exists(TABLE_VIDEO_FAV, title);
    }

    public void deleteVideoFav(String title) {
        getWritableDatabase().delete(TABLE_VIDEO_FAV, "title = ?", new String[]{title});
    }

    /** The saved videos, each with its video id where FavVideoAdapter reads the image url. */
    public ArrayList<News> getAllVideoFav() {
        ArrayList<News> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_VIDEO_FAV, new String[]{"title", "video_id"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new News(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * The title is passed as a bound argument, so quotes in it need no escaping; selecting all
     * columns is enough, since only the row count is used.
     */
    private boolean exists(String table, String title) {
        Cursor cursor = getReadableDatabase().query(table, null, "title = ?", new String[]{title},
                null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }
}
