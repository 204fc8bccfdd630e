package com.evnovik.apple.statussaverpro.Scource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the statuses that Store saved on the phone.
 */
public class Local {

    private File dir = new File("/storage/emulated/0/StatusSaverPro");

    /**
     * All files of the saved folder; empty when there is none or no folder.
     */
    public ArrayList<File> getAllFiles() {
        ArrayList<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            files.addAll(Arrays.asList(all));
        }
        return files;
    }
}
