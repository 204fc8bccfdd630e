/*
 * Robolectric tests for the buttons on the status cards: save, share, send to WhatsApp and delete.
 * Each test writes files into the phone folders through Phone, starts MainActivity on a tab and
 * taps a button inside a card, found by its adapter position. It then lets the main looper settle
 * and checks the files on disk, the latest toast or the intent the activity started. The @After
 * hook empties the folders, so each test starts with none.
 */
package com.evnovik.apple.statussaverpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovik.apple.statussaverpro.Scource.Local;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {

    /**
     * This runs after every test, so files left by one test never show up as cards in the next.
     */
    @After
    public void clear() {
        Phone.clear();
    }

    /**
     * The holder at that position must already be laid out, or findViewHolderForAdapterPosition
     * gives null; Phone.start and Phone.show settle the looper to lay it out. Settling after the
     * click lets posted work and adapter updates finish before the assertions run.
     */
    private static void click(MainActivity activity, int list, int position, int button) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        Phone.settle();
    }

    @Test
    public void saveCopiesTheStatusIntoTheSavedTab() throws Exception {
        File image = Phone.put(Phone.STATUSES, "a.jpg", new byte[]{1, 2, 3});
        Phone.put(Phone.STATUSES, "b.mp4", new byte[]{4, 5});
        MainActivity activity = Phone.start(0);

        // Save on the first image card copies a.jpg into the saved folder under the same name,
        // byte for byte.
        click(activity, R.id.image_rv, 0, R.id.image_download_icon);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Phone.SAVED, "a.jpg").toPath()));
        assertEquals("File added in the saved tab", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.videos_rv, 0, R.id.video_download_icon);
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(Phone.SAVED, "b.mp4").toPath()));

        // The status is gone by the time Save is tapped: the saved copy stays as it was.
        image.delete();
        // The source is gone, so the copy fails and the toast says so; the assertion after it
        // checks that the earlier a.jpg in the saved folder still holds its three bytes.
        click(activity, R.id.image_rv, 0, R.id.image_download_icon);
        assertEquals("Error while storing file", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Phone.SAVED, "a.jpg").toPath()));

        // Two distinct names were saved, a.jpg and b.mp4, so the Saved tab lists two cards, even
        // though Save was tapped three times.
        Phone.show(activity, 2);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.saved_rv)).getAdapter().getItemCount());
    }

    @Test
    public void shareStartsAChooserAroundASendOfTheFile() throws Exception {
        File image = Phone.put(Phone.STATUSES, "a.jpg", new byte[1]);
        File video = Phone.put(Phone.SAVED, "b.mp4", new byte[1]);
        MainActivity activity = Phone.start(0);

        click(activity, R.id.image_rv, 0, R.id.image_share_icon);
        assertSend(image, "image/*", chosen(activity));

        Phone.show(activity, 2);
        click(activity, R.id.saved_rv, 0, R.id.saved_share_icon);
        assertSend(video, "video/*", chosen(activity));
    }

    /**
     * Share wraps the send in a chooser. This takes the next started intent, checks that it is
     * ACTION_CHOOSER and returns the inner intent from EXTRA_INTENT.
     */
    private static Intent chosen(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The send must carry the file as a file Uri in EXTRA_STREAM, with a type chosen from its
     * extension.
     */
    private static void assertSend(File file, String type, Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsAppButtonSendsTheFileToWhatsApp() throws Exception {
        File video = Phone.put(Phone.STATUSES, "a.mp4", new byte[1]);
        MainActivity activity = Phone.start(1);

        click(activity, R.id.videos_rv, 0, R.id.video_whatsapp_icon);
        // The WhatsApp button starts the send itself, with no chooser around it, limited to the
        // com.whatsapp package.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertSend(video, "video/*", send);
    }

    @Test
    public void deleteRemovesTheFileAndItsCard() throws Exception {
        Phone.put(Phone.SAVED, "a.jpg", new byte[1]);
        Phone.put(Phone.SAVED, "b.jpg", new byte[1]);
        Phone.put(Phone.SAVED, "c.mp4", new byte[1]);
        // This list is read before the app starts, so position i can be matched to file i;
        // listFiles does not promise any order by name.
        ArrayList<File> shown = new Local().getAllFiles();
        MainActivity activity = Phone.start(2);
        RecyclerView recyclerView = activity.findViewById(R.id.saved_rv);

        click(activity, R.id.saved_rv, 0, R.id.saved_delete_icon);
        assertFalse(shown.get(0).exists());
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        // The card that was third is second now.
        click(activity, R.id.saved_rv, 1, R.id.saved_delete_icon);
        // After the first delete, position 1 holds what was index 2 in shown, so that file is
        // removed and index 1 is kept.
        assertFalse(shown.get(2).exists());
        assertTrue(shown.get(1).exists());
        assertEquals(1, recyclerView.getAdapter().getItemCount());
    }
}
