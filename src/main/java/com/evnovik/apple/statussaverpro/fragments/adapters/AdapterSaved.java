/*
 * Binds saved files to card_saved cards, with images and videos mixed in one list. Each bind loads
 * the file with Glide and wires share and send actions, plus a delete button that removes the file
 * from disk and its entry from the list. A tap opens a screen chosen by file extension: ".mp4"
 * shows the type_video badge and opens FullscreenVideo, and any other extension opens
 * FullscreenImage. The statuses list is the one SavedFragment built, so deletions change that list
 * in place.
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
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnovik.apple.statussaverpro.FullscreenImage;
import com.evnovik.apple.statussaverpro.FullscreenVideo;
import com.evnovik.apple.statussaverpro.R;
import com.evnovik.apple.statussaverpro.helpers.Share;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.util.ArrayList;

public class AdapterSaved extends RecyclerView.Adapter<AdapterSaved.ViewHolder>{
    private ArrayList<Status> statuses;
    /**
     * Must be an Activity context, because both open paths cast it to Activity for the scene
     * transition.
     */
    private Context context;

    public AdapterSaved(ArrayList<Status> statuses, Context context) {
        this.statuses = statuses;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_saved, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final File file = statuses.get(position).getFile();
        // Glide loads every file type here, so videos get a preview in the same ImageView as
        // images.
        Glide.with(context).load(file).into(holder.imageView);
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share share = new Share(file);
                Intent intent = share.getShareIntent();
                context.startActivity(Intent.createChooser(intent, "Share with..."));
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
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file already missing from disk is ignored without feedback, and its row stays.
                // When delete returns false a toast is shown and the list is left unchanged.
                if(file.exists()){
                    if(file.delete()){
                        // The entry is removed before notifying, so getItemCount already reports
                        // the new size. Rebinding the later rows refreshes the positions their
                        // listeners captured. With 4 items, deleting index 1 leaves 3, and
                        // notifyItemRangeChanged(1, 3) covers every row from index 1 onward, so
                        // the rows now at 1 and 2 bind again with their new indexes.
                        statuses.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                    }else{
                        Toast.makeText(context, "Error while deleting file", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The match is exact and case-sensitive. "clip.mp4" yields ".mp4" and opens the video
        // screen, while "CLIP.MP4" or "clip.3gp" fall to the image branch. Both branches set
        // typeVideo's visibility because a recycled holder may still show the badge from an
        // earlier video row.
        if(getFileExtension(file).equals(".mp4")){
            holder.typeVideo.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The absolute path travels under the key "path", and the tapped thumbnail
                    // with its transition name is the shared element.
                    Intent intent = new Intent(context, FullscreenVideo.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    Pair<View, String> pair = Pair.create(holder.imageView, holder.imageView.getTransitionName());
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair, pair);
                    context.startActivity(intent, optionsCompat.toBundle());
                }
            });
        }
        else {
            holder.typeVideo.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(context, FullscreenImage.class);
                   intent.putExtra("path", file.getAbsolutePath());
                   Pair<View, String> pair = Pair.create(holder.imageView, holder.imageView.getTransitionName());
                   ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair, pair);
                   context.startActivity(intent, options.toBundle());
               }
           });
        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Returns the suffix from the last dot, with the dot included. "a.b.mp4" gives ".mp4", "photo"
     * gives "", and ".nomedia" gives the whole name, because its only dot is at index 0.
     */
    private String getFileExtension(File file) {
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return "";
        }
        return name.substring(lastIndexOf);
    }

    /**
     * Holds the card's views, which are looked up once per inflated card. typeVideo is the badge
     * that onBindViewHolder shows only for ".mp4" files.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageButton whatsAppBtn;
        private ImageButton shareBtn;
        private ImageButton deleteBtn;
        private CardView typeVideo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.saved_image_view);
            whatsAppBtn = itemView.findViewById(R.id.saved_whatsapp_icon);
            shareBtn = itemView.findViewById(R.id.saved_share_icon);
            deleteBtn = itemView.findViewById(R.id.saved_delete_icon);
            typeVideo = itemView.findViewById(R.id.type_video);
        }
    }
}
