/*
 * Binds a list of OtherAppsAdapter entries to a RecyclerView. Each row is inflated from
 * other_app_item. It shows the Russian or English name, as the russian flag given at construction
 * says, and the drawable whose name the entry stores. It also gets an ItemClickListener of kind 1
 * carrying the entry's link. The list is used as passed, so the count and positions follow it
 * directly.
 */
package com.valmedor.arabic_alphabet.myModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ItemClickListener;

import com.valmedor.arabic_alphabet.R;

import java.util.List;

/**
 * Shows the other-apps entries, each with its image and its name in the current language; a tap
 * opens its link.
 */
public final class OtherAppsListAdapter extends RecyclerView.Adapter<OtherAppsListAdapter.Holder> {
    private final Activity activity;
    private final List<OtherAppsAdapter> entries;
    private final boolean russian;

    public OtherAppsListAdapter(Activity activity, List<OtherAppsAdapter> entries, boolean russian) {
        this.activity = activity;
        this.entries = entries;
        this.russian = russian;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.other_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OtherApp app = entries.get(position).app;
        holder.name.setText(russian ? app.translationRu : app.translationEn);
        // getIdentifier looks the image up by name at run time and returns 0 when no drawable has
        // that name; the result goes to setImageResource as it is.
        holder.image.setImageResource(activity.getResources().getIdentifier(app.nameImage, "drawable", activity.getPackageName()));
        // A new listener is set on every bind, because a recycled holder still carries the
        // listener, and so the link, of the entry it showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(app.link, activity, 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's viewType is reported, yet onCreateViewHolder inflates the same layout
        // whatever the type.
        return entries.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.other_app_name);
            image = view.findViewById(R.id.other_app_image);
        }
    }
}
