/*
 * Shows a list of IndexedValue items whose index field is the row's view type and whose value is a
 * ProfileDraft. createViewHolder maps type 0 to a header row, 1 to a vocab row and 4 to a
 * translation row. bindViewHolder fills the holder according to the same type. For type 1 it also
 * builds a styled marker text from the category string. Segments from the holder's spans list
 * colour, bolden or enlarge character ranges, and the list is cleared after each bind.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.myModel.IndexedValue;
import com.valmedor.arabic_alphabet.myModel.Node;
import com.valmedor.arabic_alphabet.myModel.ProfileDraft;
import com.valmedor.arabic_alphabet.myModel.SearchGraph;
import com.valmedor.arabic_alphabet.utils.PackageInspector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

/** A {@link RecyclerAdapter} that shows a list of items. */
public final class ContentAdapter extends RecyclerAdapter {

    public final ArrayList items;

    /**
     * The list is kept by reference, so its contents must stay IndexedValue entries holding
     * ProfileDraft values, or the casts below throw.
     */
    public ContentAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // The view type is the index field of each IndexedValue.
    @Override
    public final int getItemViewType(int i) {
        return ((IndexedValue) this.items.get(i)).index;
    }

    @Override
    public final void bindViewHolder(RecyclerHolder viewHolder, int position) {
        // Based on the view type, we bind the data from the item accordingly.
        int i = position;
        // The cast to HeaderViewHolder or ContentViewHolder relies on createViewHolder having
        // built the holder for this same type. Any type other than 0, 1 and 4 gets no data bound.
        int type = getItemViewType(i);
        ArrayList list = this.items;
        if (type == 0) {
            ProfileDraft profile = (ProfileDraft) ((IndexedValue) list.get(i)).value;
            ((HeaderViewHolder) viewHolder)
                    .titleView.setText(Html.fromHtml(profile.email));
        } else if (getItemViewType(i) == 1) {
            ProfileDraft content = (ProfileDraft) ((IndexedValue) list.get(i)).value;
            ContentViewHolder viewHolder2 = (ContentViewHolder) viewHolder;
            TextView vocab = viewHolder2.markerView;
            ArrayList mSegmentPairs = viewHolder2.spans;
            viewHolder2.arabicView.setText(content.title);
            viewHolder2.transliterationView.setText(Html.fromHtml(content.subtitle));
            viewHolder2.translationView.setText(Html.fromHtml(content.description));
            viewHolder2.exampleView.setText(Html.fromHtml(content.imageUrl));
            String str = content.category;
            // A "*" category hides the marker (8 is View.GONE) and returns before any segment is
            // added, so the spans list stays empty for the next bind.
            if (str.equals("*")) {
                vocab.setVisibility(8);
                return;
            }
            // A reused holder may have hidden it for a "*" row; 0 is View.VISIBLE.
            vocab.setVisibility(0);
            // Exactly one segment is queued per bind: SearchGraph(1, 2) when the title differs
            // from the holder's tashdidLabel, else SearchGraph(2, 5).
            if (!content.title.equals(viewHolder2.tashdidLabel)) {
                mSegmentPairs.add(new SearchGraph(1, 2));
            } else {
                mSegmentPairs.add(new SearchGraph(2, 5));
            }
            vocab.setTag(content.tag);
            PackageInspector highlighter = viewHolder2.highlighter;
            SpannableStringBuilder spannable = new SpannableStringBuilder(str);
            Iterator it = mSegmentPairs.iterator();
            while (it.hasNext()) {
                SearchGraph segment = (SearchGraph) it.next();
                List excludeSet = segment.frontier;
                if (excludeSet != null) {
                    Iterator it2 = excludeSet.iterator();
                    while (it2.hasNext()) {
                        Node range = (Node) it2.next();
                        // Each frontier range gets a colour read through the holder's context.
                        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE. Ranges outside the category string
                        // make setSpan throw.
                        spannable.setSpan(
                                new ForegroundColorSpan(highlighter.appContext.getColor(2131034242)),
                                range.x, range.y, 18);
                    }
                }
                if (segment.visited != null) {
                    Iterator it3 = segment.visited.iterator();
                    while (it3.hasNext()) {
                        Node range2 = (Node) it3.next();
                        // Visited ranges are bolded. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                range2.x, range2.y, 33);
                    }
                }
                if (segment.path != null) {
                    Iterator it4 = segment.path.iterator();
                    while (it4.hasNext()) {
                        Node range3 = (Node) it4.next();
                        // Only path nodes with a non-zero cost are enlarged. A node with cost 0.0
                        // leaves its range at normal size, while cost 3.0 scales it to 1.6 times.
                        if (range3.cost != 0.0f) {
                            spannable.setSpan(
                                    new RelativeSizeSpan(1.6f),
                                    range3.x, range3.y, 33);
                        }
                    }
                }
            }
            vocab.setText(spannable);
            // Holders are reused across rows, so clearing here stops this row's segment from being
            // styled again on the next bind.
            mSegmentPairs.clear();
        } else if (getItemViewType(i) == 4) {
            ((ContentViewHolder) viewHolder).exampleView.setText(
                    Html.fromHtml(((ProfileDraft) ((IndexedValue) list.get(i)).value).email));
        }
    }

    @Override
    public final RecyclerHolder createViewHolder(ViewGroup viewGroup, int i) {
        // Depending on viewType values, selectively create new ViewHolders.
        if (i == 0) { // Create a headerItem view.
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.headeritem, viewGroup, false));
        } else if (i == 1) { // Create a contentItem view.
            return new ContentViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.vocabitem, viewGroup, false));
        } else if (i == 4) { // Create a translation item view.
            return new ContentViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.translationitem, viewGroup, false));
        }
        // Unknown view types still get a vocab-row holder, so this method never returns null.
        return new ContentViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.vocabitem, viewGroup, false));
    }
}
