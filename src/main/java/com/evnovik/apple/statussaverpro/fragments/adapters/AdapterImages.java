/*
 * Binds image Status entries to card_image cards in a grid. Each card loads its file with Glide
 * and wires four actions: share through a system chooser, send through Share.getWhatsAppIntent,
 * copy through Store, and a tap that opens FullscreenImage with a shared-element transition from
 * the thumbnail. The adapter keeps the list and Context given by ImagesFragment, and getItemCount
 * reads the list's size directly, so that list must not change without notifying the adapter.
 */
package com.evnovik.apple.statussaverpro.fragments.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnovik.apple.statussaverpro.FullscreenImage;
import com.evnovik.apple.statussaverpro.R;
import com.evnovik.apple.statussaverpro.helpers.Share;
import com.evnovik.apple.statussaverpro.helpers.Store;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AdapterImages extends RecyclerView.Adapter<AdapterImages.ViewHolder>{
    private ArrayList<Status> statuses;
    /**
     * Used for inflating, Glide loading, toasts and starting activities. The fullscreen tap casts
     * it to Activity, so it must be an Activity context or the cast throws.
     */
    private Context context;

    public AdapterImages(ArrayList<Status> statuses, Context context) {
        this.statuses = statuses;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are set on every bind because holders are recycled. Each bind replaces the
        // previous row's listeners, so every button acts on the file now shown. file is final so
        // that the anonymous listeners can capture it.
        final File file = statuses.get(position).getFile();
        Glide.with(context).load(file).into(holder.imageView);
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share share = new Share(file);
                Intent intent = share.getShareIntent();
                // createChooser makes the system show the app picker on each share, rather than
                // reusing a remembered default.
                context.startActivity(Intent.createChooser(intent, "Share Image to..."));
            }
        });
        holder.whatsAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share share = new Share(file);
                Intent intent = share.getWhatsAppIntent();
                context.startActivity(intent);
            }
        });
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Store store = new Store(file);
                // copy may throw IOException, and in that case the error toast replaces the
                // success toast. The list here is not changed either way; the copy is listed by
                // the saved tab once that tab rebuilds its view.
                try {
                    store.copy();
                    Toast.makeText(context, "File added in the saved tab", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(context, "Error while storing file", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The absolute path is passed as a string extra under the key "path". The pair
                // links the tapped thumbnail with its transition name so the scene transition can
                // animate from it.
                Intent intent = new Intent(context, FullscreenImage.class);
                intent.putExtra("path", file.getAbsolutePath());
                Pair<View, String> pair = Pair.create(holder.imageView, holder.imageView.getTransitionName());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,pair,pair);
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Caches the four view lookups once per inflated card, so that onBindViewHolder does not call
     * findViewById for each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageButton downloadBtn;
        private ImageButton whatsAppBtn;
        private ImageButton shareBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_image_view);
            downloadBtn = itemView.findViewById(R.id.image_download_icon);
            whatsAppBtn = itemView.findViewById(R.id.image_whatsapp_icon);
            shareBtn = itemView.findViewById(R.id.image_share_icon);
        }
    }
}
