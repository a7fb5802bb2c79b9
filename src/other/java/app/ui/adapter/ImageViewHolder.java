/*
 * Holder with public title, subtitle and image fields that its constructor leaves null. It passes
 * null as the item view.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerHolder;

public final class ImageViewHolder extends RecyclerHolder {
    public TextView titleView, subtitleView;

    public ImageView imageView;

    protected ImageViewHolder() {
        super(null);
    }
}
