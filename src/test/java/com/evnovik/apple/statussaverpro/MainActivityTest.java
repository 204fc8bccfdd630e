package com.evnovik.apple.statussaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnovik.apple.statussaverpro.fragments.ImagesFragment;
import com.evnovik.apple.statussaverpro.fragments.SavedFragment;
import com.evnovik.apple.statussaverpro.fragments.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsEachWithItsFragmentAndAsksForStorage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));
        assertEquals("Saved", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        assertTrue(fragments.get(0) instanceof ImagesFragment);
        assertTrue(fragments.get(1) instanceof VideosFragment);
        assertTrue(fragments.get(2) instanceof SavedFragment);
        for (Fragment fragment : fragments) {
            assertTrue(fragment.getView() != null);
        }

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }
}
