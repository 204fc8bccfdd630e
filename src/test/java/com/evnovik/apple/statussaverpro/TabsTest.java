/*
 * Robolectric tests of what each tab lists and how it reacts: filtering by extension, the panels
 * for empty folders, the Open WhatsApp buttons and pull-to-refresh. Files are put in place with
 * Phone before or after the start. cards counts the adapter items of a list and counts a list with
 * no adapter as empty. Phone.clear removes the folders after each test, so a test that puts
 * nothing starts with no folders at all.
 */
package com.evnovik.apple.statussaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnovik.apple.statussaverpro.Scource.Local;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @After
    public void clear() {
        Phone.clear();
    }

    /**
     * A tab may leave its RecyclerView without an adapter when it has nothing to show, so a
     * missing adapter means zero cards.
     */
    private static int cards(MainActivity activity, int list) {
        RecyclerView recyclerView = activity.findViewById(list);
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void eachTabShowsItsKindOfFiles() throws Exception {
        // Of the five status files, a.jpg and b.png are images and c.mp4 is a video. .nomedia and
        // d.txt match no extension and must not appear.
        Phone.put(Phone.STATUSES, "a.jpg", new byte[1]);
        Phone.put(Phone.STATUSES, "b.png", new byte[1]);
        Phone.put(Phone.STATUSES, "c.mp4", new byte[1]);
        Phone.put(Phone.STATUSES, ".nomedia", new byte[0]);
        Phone.put(Phone.STATUSES, "d.txt", new byte[1]);
        Phone.put(Phone.SAVED, "e.jpg", new byte[1]);
        Phone.put(Phone.SAVED, "f.mp4", new byte[1]);

        // Starting on tab 0 also creates the Videos page next to it, so both lists can be counted
        // without a swipe.
        MainActivity activity = Phone.start(0);
        assertEquals(2, cards(activity, R.id.image_rv));
        assertEquals(1, cards(activity, R.id.videos_rv));
        assertEquals(View.GONE, activity.findViewById(R.id.no_images).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_videos).getVisibility());
        // Saved is two pages away, beyond the pager's off-screen reach, so it needs a swipe first.
        Phone.show(activity, 2);
        assertEquals(2, cards(activity, R.id.saved_rv));
        assertEquals(View.GONE, activity.findViewById(R.id.no_saved).getVisibility());

        // The grid binds a card again to the other file when it reuses the card: the Video
        // badge follows the file.
        RecyclerView saved = activity.findViewById(R.id.saved_rv);
        // Binding one holder to positions 1, 0 and 1 checks that every bind sets the badge both on
        // and off, not only once.
        RecyclerView.ViewHolder card = saved.findViewHolderForAdapterPosition(0);
        // The files come in Local's listing order, so position i here is file i.
        ArrayList<File> files = new Local().getAllFiles();
        for (int position : new int[]{1, 0, 1}) {
            saved.getAdapter().bindViewHolder(card, position);
            int badge = files.get(position).getName().endsWith(".mp4") ? View.VISIBLE : View.GONE;
            assertEquals(badge, card.itemView.findViewById(R.id.type_video).getVisibility());
        }
    }

    @Test
    public void tabsWithNoFilesShowTheirPanel() throws Exception {
        // No folders at all.
        MainActivity activity = Phone.start(0);
        // With no folder at all, the listing is empty and the panel shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_images).getVisibility());
        assertEquals(0, cards(activity, R.id.image_rv));

        // A status folder with no video in it, and an empty saved folder.
        Phone.put(Phone.STATUSES, "a.jpg", new byte[1]);
        // An empty saved folder that exists must show the panel, just like a missing one.
        Phone.SAVED.mkdirs();
        // Starting on tab 2 creates Saved and also Videos next to it, so both can be checked at
        // once.
        activity = Phone.start(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_videos).getVisibility());
        assertEquals(0, cards(activity, R.id.videos_rv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_saved).getVisibility());
    }

    @Test
    public void openWhatsAppLaunchesItWhereInstalled() {
        MainActivity activity = Phone.start(0);
        // No app answers WhatsApp's launcher intent yet, so the tap starts nothing and does not
        // crash.
        activity.findViewById(R.id.open_whatsapp_images).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a launcher activity with a MAIN/LAUNCHER filter for com.whatsapp lets the
        // package manager resolve a launch intent for it.
        ComponentName launcher = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        activity.findViewById(R.id.open_whatsapp_videos).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.open_whatsapp_images).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void pullingDownRescansTheFolder() throws Exception {
        Phone.put(Phone.STATUSES, "a.jpg", new byte[1]);
        Phone.put(Phone.STATUSES, "a.mp4", new byte[1]);
        MainActivity activity = Phone.start(0);
        // These files are added after the start, so the lists keep their first scan until they are
        // refreshed.
        Phone.put(Phone.STATUSES, "b.jpg", new byte[1]);
        Phone.put(Phone.STATUSES, "b.mp4", new byte[1]);
        assertEquals(1, cards(activity, R.id.image_rv));
        refresh(activity, R.id.swipe_images);
        assertEquals(2, cards(activity, R.id.image_rv));

        // The videos tab was made beside the images tab, before the new files.
        Phone.show(activity, 1);
        assertEquals(1, cards(activity, R.id.videos_rv));
        refresh(activity, R.id.swipe_videos);
        assertEquals(2, cards(activity, R.id.videos_rv));

        Phone.show(activity, 2);
        // Nothing is saved yet, so the panel shows before c.jpg arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_saved).getVisibility());
        Phone.put(Phone.SAVED, "c.jpg", new byte[1]);
        refresh(activity, R.id.swipe_saved);
        assertEquals(1, cards(activity, R.id.saved_rv));
        assertEquals(View.GONE, activity.findViewById(R.id.no_saved).getVisibility());
    }

    /** What a pull-down does once it is let go: calls the layout's listener. */
    private static void refresh(MainActivity activity, int swipe) throws Exception {
        // mListener is a private field of SwipeRefreshLayout. Reading it by reflection fires
        // onRefresh as a released pull would, without faking touch events, so the field name must
        // match the library's.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(swipe))).onRefresh();
        Phone.settle();
    }
}
