package com.evnovik.apple.statussaverpro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the image whose absolute path comes in the "path" extra, full screen.
 */
public class FullscreenImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        ImageView imageView = findViewById(R.id.fullscreen_image);
        Glide.with(this).load(new File(getIntent().getStringExtra("path"))).into(imageView);
    }
}
