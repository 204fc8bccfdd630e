/*
 * Shows the video files returned by Whatsapp.getVideos in a two-column grid backed by
 * AdapterVideos. When the list is empty it shows a panel whose button launches another app by
 * package name. Views are bound in onViewCreated, each File is wrapped in a Status, and a swipe
 * detaches and reattaches the fragment so the files are read again. Unlike the image tab, a null
 * result from getVideos is handled before the list is built.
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
import com.evnovik.apple.statussaverpro.fragments.adapters.AdapterVideos;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VideosFragment extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<Status> statuses;
    private RecyclerView.Adapter adapter;
    private LinearLayout nothingFound;
    private Button openWhatsApp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.videos_rv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_videos);
        nothingFound = view.findViewById(R.id.no_videos);
        openWhatsApp = view.findViewById(R.id.open_whatsapp_videos);

        Whatsapp whatsApp = new Whatsapp();
        // A null result is possible here and is guarded below, so the loop never iterates a null
        // list.
        ArrayList<File> files = whatsApp.getVideos();
        statuses = new ArrayList<>();

//        get files and fill up the statuses arraylist
        if (files != null) {
            for (File f : files) {
                Status status = new Status(f);
                statuses.add(status);
            }

            // With 3 videos the 2-column grid gives 2 rows, the second holding a single card. An
            // empty but non-null list shows the empty panel instead.
            if (statuses.size() != 0) {
                nothingFound.setVisibility(View.GONE);
//        set the adapter
                adapter = new AdapterVideos(statuses, getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setAdapter(adapter);

            } else {
                nothingFound.setVisibility(View.VISIBLE);
//            open whatsapp
                openWhatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null launch intent, meaning the package has no launchable activity, is
                        // skipped quietly. requireNonNull throws if the fragment has lost its
                        // context when the click arrives.
                        Intent intent = Objects.requireNonNull(getContext()).getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                        if(intent != null){
                            startActivity(intent);
                        }
                    }
                });
            }
        }

//        swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reattaching the fragment recreates its view, which re-reads the videos and
                // builds a new adapter. setRefreshing(false) runs straight after the commit is
                // scheduled.
                getFragmentManager().beginTransaction().detach(VideosFragment.this).attach(VideosFragment.this).commit();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
