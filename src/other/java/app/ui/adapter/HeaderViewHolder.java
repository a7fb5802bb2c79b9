package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;

import recycler.RecyclerHolder;

/** View holder for a header row showing a single title. */
public final class HeaderViewHolder extends RecyclerHolder {
    public final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder so binding does not search the view tree.
        titleView = itemView.findViewById(R.id.title);
    }
}
