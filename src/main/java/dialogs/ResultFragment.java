/*
 * Shows the end-of-level result modal. onViewCreated opens an AppDataStore and reads the
 * arguments: the title, the star count stored under "totalAnswers", a ResultData under "textBody"
 * and a newRecord flag. bindViews then looks up the views and sets the fixed translated labels,
 * and fillContent writes the result values and the stars. Both need strings to be open first,
 * because they call loadTranslation. Any exception from binding or filling is logged and not
 * rethrown. The store is closed in onDestroyView.
 */
package dialogs;

import app.storage.AppDataStore;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.myModel.ResultData;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class ResultFragment extends DialogFragment {
    public TextView resultLabel;
    public TextView titleText;
    public TextView newRecordText;

    public ImageView star1Image;
    public ImageView star2Image;
    public ImageView star3Image;

    public TextView levelText;
    public TextView trueAnswersText;
    public TextView falseAnswersText;

    public TextView totalAnswersText;
    public TextView timeText;
    public TextView endLevelText;
    public String title;
    /**
     * Stays false when the fragment has no arguments or the flag is missing.
     */
    public boolean newRecord = false;
    /**
     * Read from the "totalAnswers" argument, where a missing key gives 0.
     */
    public int starCount = 0;
    public ResultData resultModel;
    public AppDataStore strings;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.modal_end_level, container);
    }

    @Override
    public final void onDestroyView() {

        // The store opened in onViewCreated is closed here, so each view gets its own store.
        super.onDestroyView();
        strings.closeDatabase();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike BuyAppFragment, this store is built from the view's context.
        strings = new AppDataStore(view.getContext());
        strings.resetDatabase();
        // Without arguments, resultModel stays null, so fillContent fails at its first resultModel
        // read. The catch below logs that, and the labels set before it keep their text.
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            starCount = getArguments().getInt("totalAnswers");
            // Gives null when "textBody" is missing, with the same result as having no arguments.
            resultModel = getArguments().getParcelable("textBody");
            newRecord = getArguments().getBoolean("newRecord");
        }
        try {
            bindViews(view);
            fillContent();
            final Dialog dialog = getDialog();
            // A missing dialog throws here, so the title is not set and the exception is logged
            // below.
            Objects.requireNonNull(dialog);
            dialog.setTitle(this.title);
        } catch (Exception e) {
            Log.e("TAG", "err: " + e);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A ModalDialog of type 0 sends back presses to this fragment's dismissAllowingStateLoss().
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            return new ModalDialog(this, getActivity(), getTheme(), 0);
        }
    }

    /**
     * Has to run before fillContent and setStars, which use the fields assigned here.
     */
    public final void bindViews(View view) {
        resultLabel = view.findViewById(R.id.result_label);
        titleText =  view.findViewById(R.id.level_title);
        newRecordText =  view.findViewById(R.id.new_record);
        newRecordText.setText(strings.loadTranslation("modal_new_record"));
        star1Image =  view.findViewById(R.id.star1);
        star2Image =  view.findViewById(R.id.star2);
        star3Image =  view.findViewById(R.id.star3);
        levelText =  view.findViewById(R.id.level_text);
        trueAnswersText =  view.findViewById(R.id.true_answers);
        falseAnswersText =  view.findViewById(R.id.false_answers);
        totalAnswersText =  view.findViewById(R.id.total_answers);
        timeText =  view.findViewById(R.id.time_text);
        endLevelText =  view.findViewById(R.id.end_level);
        endLevelText.setText(strings.loadTranslation("modal_end_level"));
        TextView butNextLevel =  view.findViewById(R.id.but_next_level);
        butNextLevel.setText(strings.loadTranslation("modal_but_next_level"));
        TextView butRepeatLevel =  view.findViewById(R.id.but_reply_level);
        butRepeatLevel.setText(strings.loadTranslation("modal_but_reply_level"));
    }

    /**
     * Expects bindViews to have run and resultModel to be set.
     */
    public final void fillContent() {

        this.resultLabel.setText(strings.loadTranslation("modal_your_result"));
        this.titleText.setText(this.title);
        if (this.newRecord) {
            this.newRecordText.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the label's space from the layout, which INVISIBLE would not.
            this.newRecordText.setVisibility(View.GONE);
        }
        // Counts 0, 1 and 2 pass through unchanged, and any other count, negative ones included,
        // is passed as 3. For example, 5 shows three full stars.
        switch (this.starCount) {
            case 0:
                this.setStars(0);
                break;
            case 1:
                this.setStars(1);
                break;
            case 2:
                this.setStars(2);
                break;
            default:
                this.setStars(3);
                break;
        }
        String name =strings.loadTranslation("modal_level") + " " +  this.resultModel.level;
        this.levelText.setText(name);
        String trueAnswers = strings.loadTranslation("modal_answers_true") + " " + this.resultModel.trueAnswers;
        this.trueAnswersText.setText(trueAnswers);
        String  falseAnswers = strings.loadTranslation("modal_answers_false") + " " + this.resultModel.falseAnswers;
        this.falseAnswersText.setText(falseAnswers);
        // The parentheses make the sum integer addition before it is joined to the string. With 7
        // true and 3 false answers this gives "10" rather than "73".
        String totalAnswers = strings.loadTranslation("modal_total_answers")
                + " " + (this.resultModel.trueAnswers
                + this.resultModel.falseAnswers);
        this.totalAnswersText.setText(totalAnswers);
        // The time is a duration in milliseconds, shown as whole minutes and seconds: 125000 ms
        // gives "2m : 5s" and 3725000 ms gives "62m : 5s".
        int minutes = (int) (this.resultModel.time / 60000);
        int seconds = (int) (this.resultModel.time / 1000 % 60);
        String time = this.strings.loadTranslation("modal_time") + " " + (minutes + "m : " + seconds + "s");
        this.timeText.setText(time);
        // The end-level label is hidden even though bindViews set its text.
        this.endLevelText.setVisibility(View.GONE);
    }

    /**
     * The first star values get the full star and the rest the empty one; anything other than
     * 0, 1 or 2 fills all three.
     */
    public final void setStars(int star) {
        switch (star) {
            case 0:
                this.star1Image.setImageResource(R.drawable.star_empty);
                this.star2Image.setImageResource(R.drawable.star_empty);
                this.star3Image.setImageResource(R.drawable.star_empty);
                break;
            case 1:
                this.star1Image.setImageResource(R.drawable.star_full);
                this.star2Image.setImageResource(R.drawable.star_empty);
                this.star3Image.setImageResource(R.drawable.star_empty);
                break;
            case 2:
                this.star1Image.setImageResource(R.drawable.star_full);
                this.star2Image.setImageResource(R.drawable.star_full);
                this.star3Image.setImageResource(R.drawable.star_empty);
                break;
            default:
                this.star1Image.setImageResource(R.drawable.star_full);
                this.star2Image.setImageResource(R.drawable.star_full);
                this.star3Image.setImageResource(R.drawable.star_full);
                break;
        }
    }
}
