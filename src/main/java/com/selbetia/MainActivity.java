/*
 * Builds the app's dashboard screen: a top-news pager with dot indicators, a five-row top-news
 * list, a horizontal video-category strip that pages in more items as it scrolls, a gallery pager,
 * section buttons, a banner ad and an exit interstitial. Pager images come from five top and five
 * gallery URLs cached in shared preferences; the dashboard request refreshes that cache, but the
 * pagers are filled from it only in onCreate. Video categories and top-news titles arrive by
 * Volley POST requests whose callbacks update the adapters and views. onCreate must create the
 * lists before the views, because the adapters are built on those list objects. It also counts
 * launches to time a rating prompt and an other-apps prompt.
 */
package com.selbetia;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selbetia.activity.FavActivity;
import com.selbetia.activity.FavVideoActivity;
import com.selbetia.activity.GalleryActivity;
import com.selbetia.activity.NewsActivity;
import com.selbetia.activity.OtherApps;
import com.selbetia.activity.VideosActivity;
import com.selbetia.adapter.GalleryViewPageAdapter;
import com.selbetia.adapter.TopNewsViewPagerAdapter;
import com.selbetia.adapter.VideosAdapter;
import com.selbetia.models.News;
import com.selbetia.utils.App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the page listener for the top-news pager and as the click listener for the pager arrows
 * and all section buttons, which onClick routes by view id.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewpager_topnews, gallery_images;
    /**
     * Adapter of the video-category strip; the load callback calls notifyDataSetChanged on it
     * after appending to mVideos.
     */
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    SharedPreferences preferences;
    InterstitialAd mInterstitialAd;
    /**
     * Built once in initDataLists and handed to the adapters by reference, so later adds and
     * clears show up in the views they back.
     */
    private ArrayList<News> mVideos, mNews, mTopNews, mGallery;
    private TopNewsViewPagerAdapter mTopNewsAdapter;
    private GalleryViewPageAdapter mGalleryAdapter;
    private RecyclerView mRecyclerViewVideos;
    private ImageButton btnNext;
    private ImageButton btn_previous;
    private LinearLayout pager_indicator;
    /**
     * Number of top-news pages, set in setUiPageViewController; it sizes dots and drives the arrow
     * visibility in onPageSelected.
     */
    private int dotsCount;
    private ImageView[] dots;
    Button btnNews, btnGallery, btnVideos, btnOthers, btnPromos, btnSpecial,
            viewAllNews, videosViewAll, viewAllGallery;
    /**
     * The paging offset of the video categories that this screen has loaded; each new screen
     * starts again from the first page.
     */
    private int current_page = 0;
    /**
     * Amount current_page grows by after each non-empty video response, e.g. 0, 5, 10.
     */
    private int loadLimit = 5;
    /**
     * Cleared once a video response holds an empty data array, after which scrolling no longer
     * starts requests.
     */
    private boolean hasMoreVideos = true;
    TextView tv;
    ProgressBar pb;
    protected View view;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedpreferences;
    /**
     * Titles of the five list rows; setData reads indexes 0 to 4 from it.
     */
    String[] top5news;
    TextView tvGCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Volley delivers the response later on the main thread, so sharedPreferences is already
        // set by initData when the callback writes to it.
        getDashboardDataFromServer();
        // Must run before initData, since initViews passes these lists to the adapters and the
        // prefs loader clears and fills them.
        initDataLists();
        initData();
        // Adds 15 placeholder items to mNews after the views are built.
        newsData();
        RateApp();
        loadAds();
    }

    /**
     * Fills mNews with 15 items titled "Title0" to "Title14" that share one image URL.
     */
    private void newsData() {
        News n;
        for (int i = 0; i < 15; i++) {
            n = new News("Title" + i, "http://cdn.sakshi.com/images/default_380x250.jpg");
            mNews.add(n);
        }
    }

    /**
     * Inflates exactly five numbered rows into llNews from top5news, so loadTop5News must have
     * filled that array first.
     */
    private void setData() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        LinearLayout llNews = (LinearLayout) findViewById(R.id.llNews);
        for (int i = 0; i < 5; i++) {
            final View child = inflater.inflate(R.layout.row_news, null);
            TextView tv = (TextView) child.findViewById(R.id.tvTitle);
            TextView tvNumber = (TextView) child.findViewById(R.id.tvNumber);
            // Shows the 1-based rank, so i = 0 reads "1".
            tvNumber.setText("" + (i + 1));
            View btmLine = child.findViewById(R.id.btmLine);
            ImageView view = (ImageView) child.findViewById(R.id.ivNews);
            tv.setText(top5news[i]);

            // Loads the font from assets once per row, on every pass of the loop.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ramabhadra.ttf");
            tv.setTypeface(tf);
            llNews.addView(child);
            // The fifth row hides its bottom separator, as nothing follows it.
            if (i == 4) {
                btmLine.setVisibility(View.GONE);
            }
            // Each row opens the full news list from the dashboard, not the item tapped.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                    intent.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/news.php");
                    intent.putExtra("from", "dash");
                    startActivity(intent);
                }
            });
        }

    }

    /*Click Listeners*/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.btn_next:
                // Moves one page forward; ViewPager keeps the index within its page count, and
                // onPageSelected hides this arrow on the last page.
                viewpager_topnews.setCurrentItem((viewpager_topnews.getCurrentItem() < dotsCount) ?
                        viewpager_topnews.getCurrentItem() + 1 : 0);
                break;
            // Moves one page back and stays at 0 on the first page.
            case R.id.btn_previous:
                viewpager_topnews.setCurrentItem((viewpager_topnews.getCurrentItem() > 0) ?
                        viewpager_topnews.getCurrentItem() - 1 : 0);
                break;
            case R.id.btnNews:
                intent = new Intent(this, NewsActivity.class);
                intent.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/news.php");
                intent.putExtra("from", "dash");
                startActivity(intent);
                break;
            case R.id.btnGallery:
                Intent intentg = new Intent(this, GalleryActivity.class);
                intentg.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/gallery_category.php");
                intentg.putExtra("cat", "http://backend.example/SelbeTia/APIs/v1/gallery_images.php");
                intentg.putExtra("from", "dash");
                startActivity(intentg);
                break;
            case R.id.btnVideos:
                Intent intentv = new Intent(this, VideosActivity.class);
                intentv.putExtra("list", "http://backend.example/SelbeTia/Json/videos-");
                intentv.putExtra("cat", "http://backend.example/SelbeTia/Json/videos-categories-");
                intentv.putExtra("from", "dash");
                startActivity(intentv);
                break;
            // Reuses VideosActivity, pointed at the promo playlist and promo category endpoints.
            case R.id.btnPromos:
                Intent intentP = new Intent(this, VideosActivity.class);
                intentP.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/promovideo_playlist.php");
                intentP.putExtra("cat", "http://backend.example/SelbeTia/APIs/v1/promovideos_category.php");
                intentP.putExtra("from", "dash");
                startActivity(intentP);
                break;

            case R.id.btnSpecial:
                intent = new Intent(this, NewsActivity.class);
                intent.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/special.php");
                intent.putExtra("from", "dash");
                startActivity(intent);
                break;
            // Opens the other-apps screen with only the "from" extra.
            case R.id.btnOthers:
                Intent intentO = new Intent(this, OtherApps.class);
                intentO.putExtra("from", "dash");
                startActivity(intentO);
                break;
            case R.id.viewAllNews:
                Intent intentN = new Intent(this, NewsActivity.class);
                intentN.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/news.php");
                intentN.putExtra("from", "dash");
                startActivity(intentN);
                break;
            case R.id.videosViewAll:
                Intent intentva = new Intent(this, VideosActivity.class);
                intentva.putExtra("list", "http://backend.example/SelbeTia/Json/videos-");
                intentva.putExtra("cat", "http://backend.example/SelbeTia/Json/videos-categories-");
                intentva.putExtra("from", "dash");
                startActivity(intentva);
                break;
            case R.id.viewAllGallery:
                Intent intentga = new Intent(this, GalleryActivity.class);
                intentga.putExtra("list", "http://backend.example/SelbeTia/APIs/v1/gallery_category.php");
                intentga.putExtra("cat", "http://backend.example/SelbeTia/APIs/v1/gallery_images.php");
                intentga.putExtra("from", "dash");
                startActivity(intentga);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets every dot to the unselected image and then marks the one at position, so exactly one
     * dot shows as selected.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        // The last-page test runs first, so with a single page the next arrow is hidden and the
        // previous arrow shown.
        if (position + 1 == dotsCount) {
            btnNext.setVisibility(View.GONE);
            btn_previous.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            btnNext.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btn_previous.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*Initialize Views and Variables*/
    private void initViews() {
        pb = (ProgressBar) findViewById(R.id.pb);
        viewpager_topnews = (ViewPager) findViewById(R.id.viewpager_topnews);
        btnNext = (ImageButton) findViewById(R.id.btn_next);
        btn_previous = (ImageButton) findViewById(R.id.btn_previous);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        btnNext.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        // Backed by mTopNews, which loadDataFromSharedPref has filled with five items just before
        // this.
        mTopNewsAdapter = new TopNewsViewPagerAdapter(this, mTopNews);

        viewpager_topnews.setAdapter(mTopNewsAdapter);
        viewpager_topnews.setCurrentItem(0);
        // Added after setCurrentItem(0), so the initial page does not trigger onPageSelected and
        // the arrows keep their layout visibility at start.
        viewpager_topnews.setOnPageChangeListener(this);

        // Must follow the adapter assignment, since the dot count is read from
        // mTopNewsAdapter.getCount().
        setUiPageViewController();

        mRecyclerViewVideos = (RecyclerView) findViewById(R.id.mRecyclerViewVideos);
        mRecyclerViewVideos.setHasFixedSize(true);

        // Horizontal layout, so the endless listener fires as the strip scrolls sideways toward
        // its end.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewVideos.setLayoutManager(mLayoutManager);

        mAdapter = new VideosAdapter(mVideos,this);
        mRecyclerViewVideos.setAdapter(mAdapter);
        // The page number passed in is ignored; the offset comes from current_page.
        mRecyclerViewVideos.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Stops asking once the server has returned an empty page.
                if (hasMoreVideos) {
                    loadMoreData();
                }
            }
        });
        // Loads the first page right away rather than waiting for a scroll.
        loadMoreData();
        tvGCount = (TextView) findViewById(R.id.tvGCount);
        gallery_images = (ViewPager) findViewById(R.id.pager_gallery);
        mGalleryAdapter = new GalleryViewPageAdapter(this, mGallery);

        gallery_images.setAdapter(mGalleryAdapter);
        // Updates the "[ n / 5 ]" counter on each gallery swipe.
        gallery_images.setOnPageChangeListener(galleryListener);
        gallery_images.setCurrentItem(0);
        btnNews = (Button) findViewById(R.id.btnNews);
        btnGallery = (Button) findViewById(R.id.btnGallery);
        btnVideos = (Button) findViewById(R.id.btnVideos);
        btnOthers = (Button) findViewById(R.id.btnOthers);
        btnPromos = (Button) findViewById(R.id.btnPromos);
        btnSpecial = (Button) findViewById(R.id.btnSpecial);
        viewAllNews = (Button) findViewById(R.id.viewAllNews);
        videosViewAll = (Button) findViewById(R.id.videosViewAll);
        viewAllGallery = (Button) findViewById(R.id.viewAllGallery);
        btnNews.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnVideos.setOnClickListener(this);
        btnOthers.setOnClickListener(this);
        btnPromos.setOnClickListener(this);
        btnSpecial.setOnClickListener(this);
        viewAllNews.setOnClickListener(this);
        videosViewAll.setOnClickListener(this);
        viewAllGallery.setOnClickListener(this);

        // Sends the dashboard request a second time; its result reaches only the preferences, not
        // the pagers already built.
        getDashboardDataFromServer();
        // The titles arrive later and setData runs in that callback.
        loadTop5News();
    }

    /**
     * Shows the gallery position in tvGCount; the total is fixed at 5, matching the five entries
     * loadDataFromSharedPref puts in mGallery.
     */
    private ViewPager.OnPageChangeListener galleryListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Converts the 0-based position to 1-based, so page index 2 shows "[ 3 / 5 ]".
            tvGCount.setText("[ " + (position + 1) + " / 5 ]");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /*Create number of Circles based on images in ViewPager*/
    private void setUiPageViewController() {
        // mTopNews always holds five items here, so this builds five dots.
        dotsCount = mTopNewsAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Four pixels on each side, so neighbouring dots sit eight pixels apart.
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        // Needs at least one page; it marks the first dot because the pager starts at item 0.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /*Initialize Shared Preferences and other data*/
    private void initData() {
        sharedPreferences = getSharedPreferences("smsm_tur", MODE_PRIVATE);
        loadDataFromSharedPref();
        initViews();
    }

    private void initDataLists() {
        mVideos = new ArrayList<>();
        mNews = new ArrayList<>();
        mTopNews = new ArrayList<>();
        mGallery = new ArrayList<>();
    }

    /**
     * Requests one page of video categories, posting current_page as "page", and appends each
     * returned category_name and image_url as an item in mVideos.
     */
    private void loadMoreData() {

        // The spinner is hidden again in both the success and the error callback.
        pb.setVisibility(View.VISIBLE);
        RequestQueue queue = App.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://backend.example/SelbeTia/APIs/v1/promovideos_category.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        pb.setVisibility(View.GONE);
                        try {
                            // The response must be an object with a "data" array. Any parse error
                            // is swallowed, leaving hasMoreVideos and current_page unchanged, so
                            // the next scroll retries the same offset.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                            // A missing category_name or image_url throws midway, so items before
                            // it stay added while current_page is not advanced.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject category = (JSONObject) jsonArray.get(i);
                                String name = category.getString("category_name");
                                String image = category.getString("image_url");
                                News news = new News(name, image);
                                mVideos.add(news);
                            }
                            // A non-empty page advances the offset by loadLimit, e.g. 0 to 5; an
                            // empty page ends paging for good.
                            if (jsonArray.length() > 0) {
                                mAdapter.notifyDataSetChanged();
                                current_page = current_page + loadLimit;
                            } else {
                                hasMoreVideos = false;
                            }

                        } catch (Exception ex) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("page", current_page + "");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Fetches the top-news titles and, when the data array is non-empty, stores them in top5news
     * and builds the rows with setData.
     */
    private void loadTop5News() {
        RequestQueue queue = App.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://backend.example/SelbeTia/APIs/v1/top5news.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                // Sized for five titles: a shorter response leaves the later slots
                                // null for setData, and a sixth entry throws out of range, which
                                // the catch swallows, so no rows are built.
                                top5news = new String[5];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject news = (JSONObject) jsonArray.get(i);
                                    top5news[i] = news.getString("title");
                                }
                                // Runs only on a non-empty response, so an empty, failed or
                                // unparsable response leaves llNews without rows.
                                setData();
                            }


                        } catch (Exception ex) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Saves the ten pager image URLs from the first element of the response's data array into
     * preferences; loadDataFromSharedPref reads them the next time the screen is created.
     */
    private void getDashboardDataFromServer() {
        RequestQueue queue = App.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://backend.example/SelbeTia/APIs/v1/dashboard_details.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            // An empty data array throws here and nothing is written.
                            JSONObject jObj = jsonArray.getJSONObject(0);
                            prefsEditor.putString("top_img1", jObj.getString("top_img1"));
                            prefsEditor.putString("top_img2", jObj.getString("top_img2"));
                            prefsEditor.putString("top_img3", jObj.getString("top_img3"));
                            prefsEditor.putString("top_img4", jObj.getString("top_img4"));
                            prefsEditor.putString("top_img5", jObj.getString("top_img5"));

                            prefsEditor.putString("gal_img1", jObj.getString("gal_img1"));
                            prefsEditor.putString("gal_img2", jObj.getString("gal_img2"));
                            prefsEditor.putString("gal_img3", jObj.getString("gal_img3"));
                            prefsEditor.putString("gal_img4", jObj.getString("gal_img4"));
                            prefsEditor.putString("gal_img5", jObj.getString("gal_img5"));

                            // Reached only when all ten keys parsed, since getString throws on a
                            // missing key; so either all ten URLs are saved or none.
                            prefsEditor.commit();
                        } catch (Exception ex) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        queue.add(stringRequest);
    }

    /**
     * Rebuilds both five-item lists from preferences, using the relative default paths until a
     * dashboard response has been saved.
     */
    private void loadDataFromSharedPref() {
        // Clearing first keeps each list at exactly five entries.
        mTopNews.clear();
        mTopNews.add(new News("title", sharedPreferences.getString("top_img1", "AdminPanel/Gallery/t1.jpg")));
        mTopNews.add(new News("title", sharedPreferences.getString("top_img2", "AdminPanel/Gallery/t2.jpeg")));
        mTopNews.add(new News("title", sharedPreferences.getString("top_img3", "AdminPanel/Gallery/t3.jpeg")));
        mTopNews.add(new News("title", sharedPreferences.getString("top_img4", "AdminPanel/Gallery/t4.jpg")));
        mTopNews.add(new News("title", sharedPreferences.getString("top_img5", "AdminPanel/Gallery/t5.jpg")));

        mGallery.clear();
        mGallery.add(new News("title", sharedPreferences.getString("gal_img1", "AdminPanel/Gallery/t1.jpg")));
        mGallery.add(new News("title", sharedPreferences.getString("gal_img2", "AdminPanel/Gallery/t2.jpeg")));
        mGallery.add(new News("title", sharedPreferences.getString("gal_img3", "AdminPanel/Gallery/t3.jpeg")));
        mGallery.add(new News("title", sharedPreferences.getString("gal_img4", "AdminPanel/Gallery/t4.jpg")));
        mGallery.add(new News("title", sharedPreferences.getString("gal_img5", "AdminPanel/Gallery/t5.jpg")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set screen name.
        App.getInstance().trackScreenView("MainActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean flag = true;
        Intent intentO ;
        if (id == R.id.shareapp) {
            shareApp();
        } else if (id == R.id.fav) {
            startActivity(new Intent(MainActivity.this, FavActivity.class));
        } else if (id == R.id.fav_video) {
            intentO = new Intent(this, FavVideoActivity.class);
            intentO.putExtra("from", "dash");
            startActivity(intentO);
        } else {
            // Items this screen does not handle, such as the home button, get the default
            // behaviour.
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Offers the store link in a share chooser; an exception while launching it is ignored.
     */
    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "VideoSongs");
            String sAux = "https://play.google.com/store/apps/details?id=com.selbetia";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /*Counts app launches; asks for a rating every 10th and shows other apps every 15th.*/
    private void RateApp() {
        // The counter starts at 5 and grows on every onCreate, so the first creation stores 6, the
        // fifth reaches 10 and is asked for a rating, and the tenth reaches 15 and sees the
        // other-apps dialog.
        preferences = getSharedPreferences("progress", MODE_PRIVATE);
        int appUsedCount = preferences.getInt("appUsedCount", 5);
        appUsedCount++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appUsedCount", appUsedCount);
        editor.commit();

        // Only "Rate IT" sets "rated", so "Not now" keeps the prompt coming back every ten launches.
        boolean rated = preferences.getBoolean("rated", false);
        if (!rated && appUsedCount % 10 == 0) {
            AskForRating();
        }
        // Checked apart from "rated"; at a count such as 30, both dialogs are shown one after the
        // other.
        if (appUsedCount % 15 == 0) {
            OtherApps();
        }

    }

    /**
     * Shows the rating dialog; "Rate IT" opens the store page in a viewer and records "rated" so
     * the prompt stops.
     */
    private void AskForRating() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("Please Rate Us");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage("Thanks for using the application. If you like " + getResources().getString(R.string.app_name) + " please rate us! Your feedback is important for us!");
        alert.setPositiveButton("Rate IT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.selbetia"));
                startActivity(i);
                // Written after startActivity, on the shared "progress" preferences that RateApp
                // opened.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("rated", true);
                editor.commit();
            }
        });
        alert.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Shows the other-apps dialog; "Yes" opens the OtherApps screen and "Not now" only closes the
     * dialog.
     */
    private void OtherApps() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("Our Other Apps");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage("Thanks for using the application. Do you want to install our other Apps?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intentO = new Intent(MainActivity.this, OtherApps.class);
                intentO.putExtra("from", "dash");
                startActivity(intentO);
            }
        });
        alert.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /*Advertisement*/

    private void loadAds() {
        // The banner and the interstitial share one AdRequest.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.exit_unit_id));
        // Loaded once here; onBackPressed shows it only if loading has finished by then.
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Shown before the superclass handles back, so the ad appears as the screen closes.
        showInterstitial();
        super.onBackPressed();
    }

    private void showInterstitial() {
        // An ad that has not finished loading is skipped, and back proceeds without it.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
