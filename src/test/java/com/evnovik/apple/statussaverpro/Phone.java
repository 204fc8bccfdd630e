package com.evnovik.apple.statussaverpro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The phone folders the app reads and writes, filled by the tests on this machine, and the
 * app started with the storage permission granted.
 */
class Phone {

    static final File STATUSES = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    static final File SAVED = new File("/storage/emulated/0/StatusSaverPro");

    static File put(File dir, String name, byte[] content) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Deletes the files of both folders, then every folder on their paths that is left empty. */
    static void clear() {
        for (File dir : new File[]{STATUSES, SAVED}) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            for (File up = dir; up != null && up.delete(); up = up.getParentFile()) {
            }
        }
    }

    static MainActivity start(int tab) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, tab);
        return activity;
    }

    /** Swipes to the tab and lets its page settle. */
    static void show(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        settle();
    }

    /** Runs the main thread's queue, frames and animations included. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
