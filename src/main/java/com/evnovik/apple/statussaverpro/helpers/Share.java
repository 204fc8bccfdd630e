package com.evnovik.apple.statussaverpro.helpers;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds the intents that send one status file to another app.
 */
public class Share {

    private File file;

    public Share(File file) {
        this.file = file;
    }

    /**
     * An ACTION_SEND of the file, typed video/* for .mp4 and image/* for anything else.
     */
    public Intent getShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType(file.getName().endsWith(".mp4") ? "video/*" : "image/*");
        return intent;
    }

    /**
     * The same send, addressed to WhatsApp.
     */
    public Intent getWhatsAppIntent() {
        Intent intent = getShareIntent();
        intent.setPackage("com.whatsapp");
        return intent;
    }
}
