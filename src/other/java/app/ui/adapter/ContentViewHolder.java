/*
 * Holds the text views of one content row and the state ContentAdapter uses while styling it. A
 * PackageInspector is bound to the item view's context for colour lookups. The spans list is
 * reused, with the adapter filling it and clearing it on each bind. A label is read once from
 * AppDataStore when the holder is built.
 */
package app.ui.adapter;

import app.storage.AppDataStore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.utils.PackageInspector;

import java.util.ArrayList;

import recycler.RecyclerHolder;

/** View holder for a content row with its text views and highlighting state. */
public final class ContentViewHolder extends RecyclerHolder {
    public final TextView arabicView;
    public final TextView transliterationView;
    public final TextView translationView;
    public final TextView exampleView;
    public final TextView markerView;

    /**
     * The adapter adds one segment per bind and clears the list afterwards, so it holds entries
     * only during a bind.
     */
    public final ArrayList spans = new ArrayList();
    public final PackageInspector highlighter;
    public final String tashdidLabel;

    public ContentViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        PackageInspector inspector = new PackageInspector();
        inspector.appContext = context;
        this.highlighter = inspector;
        this.arabicView = itemView.findViewById(R.id.arabic_image);
        this.transliterationView = itemView.findViewById(2131296554);
        this.translationView = itemView.findViewById(R.id.subtitle);
        this.exampleView = itemView.findViewById(R.id.description);
        this.markerView = itemView.findViewById(R.id.loadMoreButton);

        // The store is opened, reset, read and closed each time a holder is created, not on each
        // bind. The label is then fixed for the holder's lifetime.
        AppDataStore provider = new AppDataStore(itemView.getContext());
        provider.resetDatabase();
        this.tashdidLabel = provider.loadTranslation("harakat_tashdid");
        provider.closeDatabase();
    }
}
