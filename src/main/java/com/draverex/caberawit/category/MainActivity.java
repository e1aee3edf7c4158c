/*
 * Builds the home screen: a ViewPager with four fragment tabs wired to a TabLayout, and an options
 * menu that opens other screens or changes the sort order. A sort stores the choice in
 * preferences, tells the Home fragment to reload and switches to the Home tab. For that reason
 * mHomeFragment must point at the instance the pager really shows, which instantiateItem keeps
 * true. The static category and language lists are not written here and outlive this activity.
 */
package com.draverex.caberawit.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.MoreAppActivity;
import com.draverex.caberawit.PrivacyPolicyActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.model.CategoryResponse;
import com.draverex.caberawit.search.TrendSearchActivity;
import com.draverex.caberawit.upload_video.UploadActivity;
import com.draverex.caberawit.utils.SharedPrefUtils;

import java.util.ArrayList;

/**
 * Home screen: the Home, Popular, Categories and Library tabs, and the main menu (search, sort,
 * upload, more apps, privacy policy). Holds the categories and languages loaded by the Categories
 * tab, which the upload screen reuses.
 */
public class MainActivity extends BaseActivity {
    /**
     * Static, so their contents last for the process and are shared by every MainActivity
     * instance; nothing here clears them.
     */
    public static ArrayList<CategoryResponse.Category> mCategoryResponsesList = new ArrayList<>();
    public static ArrayList<CategoryResponse.Language> mLanguageResponsesList = new ArrayList<>();

    private ViewPager mViewPager;
    private HomeFragment mHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mHomeFragment = new HomeFragment();
        // New instances are made on every onCreate, but the pager only takes them for positions
        // that have no saved fragment in the FragmentManager.
        final Fragment[] fragments = {mHomeFragment, new PopularFragment(), new CategoryFragment(), new LibraryFragment()};
        final String[] titles = {getString(R.string.home), getString(R.string.popular), getString(R.string.categories), getString(R.string.library)};
        mViewPager = findViewById(R.id.viewpager);
        // Keeps all four tabs alive, so the Categories tab loads the lists that Upload needs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the FragmentManager holds no fragment for this position yet.
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a configuration change the pager shows the restored fragments, not the new ones.
                Object fragment = super.instantiateItem(container, position);
                // Position 0 is Home; keeping the field in step here means doSort reaches the
                // fragment that is on screen.
                if (position == 0) {
                    mHomeFragment = (HomeFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Four pages; titles must keep the same length and order as fragments.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        // The tab labels come from getPageTitle.
        tabs.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item maps to a code from 1 to 4, which doSort stores and passes on.
        switch (item.getItemId()) {
            case R.id.main_search:
                doIntentCall(TrendSearchActivity.class);
                return true;
            case R.id.sort_new_to_old:
                doSort(1);
                return true;
            case R.id.sort_old_to_new:
                doSort(2);
                return true;
            case R.id.sort_most_popular:
                doSort(3);
                return true;
            case R.id.sort_least_popular:
                doSort(4);
                return true;
            case R.id.main_upload:
                doIntentCall(UploadActivity.class);
                return true;
            case R.id.main_more_app:
                doIntentCall(MoreAppActivity.class);
                return true;
            case R.id.main_privacy:
                doIntentCall(PrivacyPolicyActivity.class);
                return true;
        }
        // Any other id, android.R.id.home included, goes to BaseActivity's handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the order for later pages and reloads the Home tab from page 0 in it.
     */
    private void doSort(int orderBy) {
        // Stored under the key select_sort in the video_details preference file, where
        // SharedPrefUtils.getInt can read it back.
        SharedPrefUtils.putInt(this, "video_details", "select_sort", orderBy);
        // mHomeFragment is set in onCreate and kept current by instantiateItem, so it is not null
        // here.
        mHomeFragment.doSortVideo(orderBy);
        // Switches to the Home tab so the reloaded list is in view.
        mViewPager.setCurrentItem(0);
    }
}
