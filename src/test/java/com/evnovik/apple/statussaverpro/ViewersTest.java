/*
 * Robolectric tests of the full-screen viewers and of how cards open them. Tapping a card's image
 * must start FullscreenImage or FullscreenVideo, with the file's absolute path in the "path"
 * extra. The viewers are also started directly with such an intent, to check that the image gets
 * drawn and that the video gets its path and starts.
 */
package com.evnovik.apple.statussaverpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovik.apple.statussaverpro.Scource.Local;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @After
    public void clear() {
        Phone.clear();
    }

    /**
     * The check compares the target class name with the viewer, so the started intent must name
     * its component.
     */
    private static void assertOpens(MainActivity activity, int list, int position, int image, Class<?> viewer, File file) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));
    }

    @Test
    public void tappingACardOpensItsViewer() throws Exception {
        File image = Phone.put(Phone.STATUSES, "a.png", new byte[1]);
        File video = Phone.put(Phone.STATUSES, "b.mp4", new byte[1]);
        Phone.put(Phone.SAVED, "c.mp4", new byte[1]);
        Phone.put(Phone.SAVED, "d.jpg", new byte[1]);
        // This is read before the start, so position i in the Saved list can be matched to file i
        // in listing order.
        ArrayList<File> saved = new Local().getAllFiles();
        MainActivity activity = Phone.start(0);

        assertOpens(activity, R.id.image_rv, 0, R.id.image_image_view, FullscreenImage.class, image);
        assertOpens(activity, R.id.videos_rv, 0, R.id.video_image_view, FullscreenVideo.class, video);
        // A scene transition holds the layout of the activity it leaves: the Saved tab in another.
        activity = Phone.start(2);
        for (int i = 0; i < 2; i++) {
            File file = saved.get(i);
            // On the Saved tab the viewer is picked per file: .mp4 opens FullscreenVideo and
            // anything else opens FullscreenImage.
            assertOpens(activity, R.id.saved_rv, i, R.id.saved_image_view, file.getName().endsWith(".mp4") ? FullscreenVideo.class : FullscreenImage.class, file);
        }
    }

    @Test
    public void imageViewerShowsTheImage() throws Exception {
        // A solid red 4 by 4 PNG means any decoded pixel can be compared with Color.RED.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = Phone.put(Phone.STATUSES, "a.png", png.toByteArray());
        Intent intent = new Intent().putExtra("path", file.getAbsolutePath());
        FullscreenImage activity = Robolectric.buildActivity(FullscreenImage.class, intent).setup().get();
        ImageView imageView = activity.findViewById(R.id.fullscreen_image);

        // Glide decodes off the main thread, then posts the result to it.
        for (int i = 0; i < 200 && imageView.getDrawable() == null; i++) {
            // Up to 200 rounds of 10 ms give Glide about two seconds. Each round idles the main
            // looper, so the posted result is applied.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If Glide never delivered, getDrawable is still null and this line throws.
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    @Test
    public void videoViewerPlaysTheVideo() {
        // No file is written: the test checks only the path handed to the VideoView and the state
        // that start sets.
        Intent intent = new Intent().putExtra("path", "/storage/emulated/0/WhatsApp/Media/.Statuses/a.mp4");
        FullscreenVideo activity = Robolectric.buildActivity(FullscreenVideo.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.fullscreen_video));
        assertEquals("/storage/emulated/0/WhatsApp/Media/.Statuses/a.mp4", video.getVideoPath());
        // START shows that onCreate called start after setting the path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
