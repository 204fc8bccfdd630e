/*
 * Robolectric test that starts MainActivity without granting storage and checks both the
 * permission request and the three tabs. For each tab it swipes there, compares the adapter's
 * title and looks for the resumed fragment. The pager resumes only the current page, so that
 * fragment must be of the tab's class and must have built its view.
 */
package com.evnovik.apple.statussaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnovik.apple.statussaverpro.fragments.ImagesFragment;
import com.evnovik.apple.statussaverpro.fragments.SavedFragment;
import com.evnovik.apple.statussaverpro.fragments.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsEachWithItsFragmentAndAsksForStorage() {
        // setup() runs create, start and resume, so the request made in onCreate has already
        // happened here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"Images", "Videos", "Saved"};
        Class<?>[] fragments = {ImagesFragment.class, VideosFragment.class, SavedFragment.class};
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            Phone.show(activity, tab);
            assertEquals(titles[tab], pager.getAdapter().getPageTitle(tab));
            Fragment shown = null;
            // Neighbouring pages are in the fragment manager too, so being resumed is what marks
            // the page on screen. If no fragment is resumed, shown stays null and getClass throws.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed()) {
                    shown = fragment;
                }
            }
            assertEquals(fragments[tab], shown.getClass());
            assertNotNull(shown.getView());
        }
    }
}
