/*
 * Model holding one status file, set at construction and read through its getter.
 */
package com.evnovik.apple.statussaverpro.models;

import java.io.File;

public class Status {

    private File file;

    public Status(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
