/*
 * Binds video Status entries to card_video cards for the videos tab. For each card, Glide loads
 * the file into the preview ImageView and four listeners are attached: share through a chooser,
 * send through Share.getWhatsAppIntent, copy through Store with a toast on success or failure, and
 * a tap that opens FullscreenVideo. The tap passes the file path and a shared-element transition
 * from the preview. The list and Context come from VideosFragment and are held by reference, not
 * copied.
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
import com.evnovik.apple.statussaverpro.FullscreenVideo;
import com.evnovik.apple.statussaverpro.R;
import com.evnovik.apple.statussaverpro.helpers.Share;
import com.evnovik.apple.statussaverpro.helpers.Store;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AdapterVideos extends RecyclerView.Adapter<AdapterVideos.ViewHolder> {
        /**
         * The same list object that VideosFragment filled. getItemCount reads its size directly,
         * so every change to it needs a matching notify call.
         */
        private ArrayList<Status> statuses;
        /**
         * Cast to Activity when opening the fullscreen player, so it must be an Activity context.
         */
        private Context context;

        public AdapterVideos(ArrayList<Status> statuses, Context context) {
                this.statuses = statuses;
                this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.card_video, parent, false);
                return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // All four listeners are replaced on each bind, because a recycled holder would
                // otherwise keep acting on the file of the row it showed before. The final local
                // lets the anonymous classes capture the current file.
                final File file = statuses.get(position).getFile();
                Glide.with(context).load(file).into(holder.imageView);
                holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Share share = new Share(file);
                                Intent intent = share.getShareIntent();
                                // Wrapping the share intent in createChooser makes the picker
                                // appear on every share.
                                context.startActivity(Intent.createChooser(intent, "Share Video to..."));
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
                                // If copy throws IOException, the error toast is shown and the
                                // stack trace is printed. On success the file becomes visible in
                                // the saved tab only when that tab reloads, because this adapter's
                                // list is not touched.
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
                                // FullscreenVideo receives the absolute path under the key "path".
                                // The pair of preview view and its transition name drives the
                                // shared-element animation, which requires the cast to Activity to
                                // succeed.
                                Intent intent = new Intent(context, FullscreenVideo.class);
                                intent.putExtra("path",file.getAbsolutePath());
                                Pair<View, String> pair = Pair.create(holder.imageView, holder.imageView.getTransitionName());
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair, pair);
                                context.startActivity(intent,options.toBundle());
                        }
                });
        }

        @Override
        public int getItemCount() {
                // The count is read from the shared list on each call, so it tracks that list's
                // current size.
                return statuses.size();
        }

/**
 * Keeps the four card views found once per inflation, so rebinding a recycled card needs no new
 * lookups.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private ImageButton downloadBtn;
    private ImageButton whatsAppBtn;
    private ImageButton shareBtn;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.video_image_view);
        downloadBtn = itemView.findViewById(R.id.video_download_icon);
        whatsAppBtn = itemView.findViewById(R.id.video_whatsapp_icon);
        shareBtn = itemView.findViewById(R.id.video_share_icon);
    }
}
}
