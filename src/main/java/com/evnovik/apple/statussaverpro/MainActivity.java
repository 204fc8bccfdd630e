/*
 * Shows three pages in a ViewPager. The adapter builds a new Images, Videos or Saved fragment for
 * each position and takes the tab titles from the string resources in TITLES, so the page count
 * and the titles both follow that array. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page
 * in view reaches the resumed state; its neighbours may be created but stay below it. After the
 * pager is set up, onCreate asks for storage access.
 */
package com.evnovik.apple.statussaverpro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnovik.apple.statussaverpro.fragments.ImagesFragment;
import com.evnovik.apple.statussaverpro.fragments.SavedFragment;
import com.evnovik.apple.statussaverpro.fragments.VideosFragment;

/**
 * Launcher activity: the Images, Videos and Saved tabs in a ViewPager. Asks for the storage
 * permission at start when it is not granted yet.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The order matters: indexes 0, 1 and 2 must match the positions that getItem maps to Images,
     * Videos and Saved, or the titles will label the wrong pages.
     */
    private static final int[] TITLES = {R.string.tab_images, R.string.tab_videos, R.string.tab_saved};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls to default, so Saved answers for 2; getCount keeps
                // positions within 0 to 2.
                switch (position) {
                    case 0:
                        return new ImagesFragment();
                    case 1:
                        return new VideosFragment();
                    default:
                        return new SavedFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes TITLES directly, so it must stay below getCount.
                return getString(TITLES[position]);
            }
        });

        // Only the write grant is checked; when it is missing, read and write are requested
        // together in this order, which MainActivityTest expects.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
