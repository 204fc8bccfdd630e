/*
 * Copies the file given at construction into a fixed StatusSaverPro folder on shared storage,
 * under the same name, by moving bytes from its channel straight to a channel on the new file.
 */
package com.evnovik.apple.statussaverpro.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Store {

    private File dir = new File("/storage/emulated/0/StatusSaverPro");

    private File file;

    public Store(File file) {
        this.file = file;
    }

    /**
     * Copies the selected file into the StatusSaverPro directory
     * @throws IOException
     */
    public void copy() throws IOException {

        // Creates the folder and any missing parents; the result is ignored, so an existing folder
        // is fine.
        this.dir.mkdirs();

        // Keeping the source name means an existing file of that name is overwritten.
        File newFile = new File(this.dir, file.getName());

        FileChannel outputChannel = null;
        FileChannel inputChannel = null;

        try {
            inputChannel = new FileInputStream(file).getChannel();
            outputChannel = new FileOutputStream(newFile).getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
        } finally {
            // Runs even when opening or the transfer throws; a null channel was never opened.
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }

    }

}
