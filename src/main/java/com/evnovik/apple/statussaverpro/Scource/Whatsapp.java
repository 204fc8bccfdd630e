package com.evnovik.apple.statussaverpro.Scource;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the statuses that WhatsApp keeps on the phone.
 */
public class Whatsapp {

    private File dir = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");

    /**
     * The .jpg and .png files of the status folder; empty when there is none or no folder.
     */
    public ArrayList<File> getImages() {
        return getFiles(".jpg", ".png");
    }

    /**
     * The .mp4 files of the status folder; empty when there is none or no folder.
     */
    public ArrayList<File> getVideos() {
        return getFiles(".mp4");
    }

    private ArrayList<File> getFiles(String... extensions) {
        ArrayList<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all == null) {
            return files;
        }
        for (File file : all) {
            for (String extension : extensions) {
                if (file.getName().endsWith(extension)) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
