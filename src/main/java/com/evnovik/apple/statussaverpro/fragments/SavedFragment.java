/*
 * Lists the files returned by Local.getAllFiles in a two-column grid backed by AdapterSaved, or
 * shows the no_saved panel when the list is empty. The views are looked up in onViewCreated, each
 * File is wrapped in a Status, and a swipe detaches and reattaches the fragment so that the whole
 * screen is rebuilt from disk.
 */
package com.evnovik.apple.statussaverpro.fragments;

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
import com.evnovik.apple.statussaverpro.Scource.Local;
import com.evnovik.apple.statussaverpro.fragments.adapters.AdapterSaved;
import com.evnovik.apple.statussaverpro.models.Status;

import java.io.File;
import java.util.ArrayList;

public class SavedFragment extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This is the same list the adapter holds, so deletions made through AdapterSaved shrink this
     * list in place.
     */
    private ArrayList<Status> statuses;
    private RecyclerView.Adapter adapter;
    private LinearLayout nothingFound;
    private Button openWhatsApp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.saved_rv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_saved);
        nothingFound = view.findViewById(R.id.no_saved);

        Local local = new Local();
        // The list is read only here, so files copied from the other tabs appear once this view is
        // recreated, for example by the refresh below.
        ArrayList<File> files = local.getAllFiles();
        statuses = new ArrayList<>();

//        get files and fill up the statuses arraylist
        for (File f : files) {
            Status status = new Status(f);
            statuses.add(status);
        }


        // With an empty list no adapter or layout manager is set, and only the no_saved panel is
        // shown.
        if (statuses.size() != 0) {
            nothingFound.setVisibility(View.GONE);
//        set the adapter
            adapter = new AdapterSaved(statuses, getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
        } else {
            nothingFound.setVisibility(View.VISIBLE);
        }

//        swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Detaching then attaching reruns onCreateView and onViewCreated, so the file
                // list, the Status list and the adapter are all rebuilt. The spinner is turned off
                // right after the transaction is scheduled, not when the reload finishes.
                getFragmentManager().beginTransaction().detach(SavedFragment.this).attach(SavedFragment.this).commit();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
