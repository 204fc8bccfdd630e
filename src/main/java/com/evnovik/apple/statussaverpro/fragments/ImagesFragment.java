/*
 * Shows the image files returned by Whatsapp.getImages in a two-column grid, or an empty-state
 * panel with a launch button when there are none. onCreateView only inflates the layout.
 * onViewCreated looks up the views, wraps each File in a Status and hands that list to
 * AdapterImages. A swipe-to-refresh detaches and reattaches the fragment, which rebuilds its view
 * and runs onViewCreated again, so the files are read anew on each refresh.
 */
package com.evnovik.apple.statussaverpro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnovik.apple.statussaverpro.R;
import com.evnovik.apple.statussaverpro.Scource.Whatsapp;
import com.evnovik.apple.statussaverpro.fragments.adapters.AdapterImages;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ImagesFragment extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The same list instance is passed to the adapter, whose item count is this list's size.
     */
    private ArrayList<Status> statuses;
    private RecyclerView.Adapter adapter;
    private LinearLayout nothingFound;
    private Button openWhatsApp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.image_rv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_images);
        nothingFound = view.findViewById(R.id.no_images);
        openWhatsApp = view.findViewById(R.id.open_whatsapp_images);

        Whatsapp whatsapp = new Whatsapp();
        // The files are read once per created view, so the grid changes only when onViewCreated
        // runs again, for example after a swipe refresh.
        ArrayList<File> files = whatsapp.getImages();
        statuses = new ArrayList<>();

//        get files and fill up the statuses arraylist
        for (File f : files) {
            Status status = new Status(f);
            statuses.add(status);
        }

        // With 5 images the 2-column GridLayoutManager lays out 3 rows, and the last row holds one
        // card. With none, the RecyclerView gets no adapter and only the empty panel is made
        // visible.
        if (statuses.size() != 0) {
            nothingFound.setVisibility(View.GONE);
//        set the adapter
            adapter = new AdapterImages(statuses, getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
        } else {
            nothingFound.setVisibility(View.VISIBLE);
//            open whatsapp
            openWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLaunchIntentForPackage returns null when the hard-coded package has no
                    // launchable activity, for example when it is not installed, so the check
                    // skips startActivity rather than crash. requireNonNull throws if the fragment
                    // has no context at click time.
                    Intent intent = Objects.requireNonNull(getContext()).getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    if(intent != null){
                        startActivity(intent);
                    }
                }
            });
        }

//        swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Detaching and reattaching the same fragment destroys and recreates its view, so
                // onCreateView and onViewCreated run again and a fresh adapter is built from the
                // current files. commit is scheduled rather than run at once, and the spinner is
                // cleared right after scheduling.
                getFragmentManager().beginTransaction().detach(ImagesFragment.this).attach(ImagesFragment.this).commit();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
