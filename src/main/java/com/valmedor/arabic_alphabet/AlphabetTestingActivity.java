/*
 * Runs a letter quiz: a grid of answer boxes is built from the alphabet store, the record at index
 * 0 of items is the target the player must find, and each tap is scored as right or wrong.
 * animateItemsIn starts every round by resetting the counters, calling loadItems, computeItemCount
 * and layoutItems, and spinning the boxes in; checkLevelEnd then either ends the level with a
 * result dialog and a saved best score or picks the next target. For free users a streak counter
 * opens a payment dialog. Level, counts, start time, dialog flag and streak are saved as JSON in a
 * state table in onPause and read back by restoreState.
 */
package com.valmedor.arabic_alphabet;

import audio.SoundPlayer;

import runnables.DelayedShow;

import app.storage.AppDataStore;

import feedback.ReviewManager;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ActivityTimer;
import app.listeners.ButtonClickListener;
import app.listeners.CardFlipTimer;
import app.listeners.TestingTask;

import com.google.gson.GsonBuilder;
import com.valmedor.arabic_alphabet.myModel.ELStateTesting;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;
import com.valmedor.arabic_alphabet.myModel.ResultData;
import com.valmedor.arabic_alphabet.utils.CommonUtils;
import com.valmedor.arabic_alphabet.utils.FlagResetListener;
import com.valmedor.arabic_alphabet.utils.ScaleCalculator;
import com.valmedor.arabic_alphabet.utils.ScheduleGate;

import dialogs.BuyAppFragment;
import dialogs.ResultFragment;

import com.google.android.play.core.review.ReviewManagerFactory;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import stats.Counter;


public class AlphabetTestingActivity extends AppCompatActivity {


    /**
     * Records on screen; element 0 is the current target, read by clickButYourResult,
     * clickReplayPlay and checkLevelEnd.
     */
    public ArrayList<OrderRecord> items = new ArrayList<>();
    public AppDataStore prefs = null;
    public SoundPlayer soundPlayer;
    public String suffix = "b";
    /**
     * Starts at 1; computeItemCount and scaleByLevel size the grid by it, and only level 5 can arm
     * the review prompt.
     */
    public int level = 1;
    public int correctCount = 0;
    /**
     * Drives computeStars and the best-score check in showEndLevelModal.
     */
    public int wrongCount = 0;
    public long startTime = 0L;
    public long elapsedTime = 0L;
    /**
     * True while the result dialog counts as open; the next tap or checkLevelEnd uses it to
     * advance a level, and onPause saves it.
     */
    public boolean endModalShown = false;
    public boolean paymentModalShown = false;
    public static final int defaultValue = 0;
    public ArrayList<OrderRecord> answeredTags = new ArrayList<>();
    public Toast toast;
    public boolean clickEnabled = true; //first click skips the debounce check.
    public ConstraintLayout itemContainer;
    public String wordType = "uppercase";
    public ScaleCalculator screenInfo;
    public float fontScale;
    /**
     * Counts right answers outside the alphabet type for free users; at 9 the payment dialog
     * replaces further play. It is saved as the state's error count.
     */
    public int streak = 0;
    public ResultFragment endDialog = null;
    public boolean showReview = false;
    /**
     * Last wrong-answer CardFlipTimer, kept so onDestroy can finish it.
     */
    public CountDownTimer feedbackTimer = null;

    public boolean isPremium = false;
    /**
     * Set by onPause so the next onResume runs TestingTask mode 4 on a new thread instead of mode
     * 3 on the UI thread.
     */
    public boolean wasPaused = false;
    public ReviewManager reviewManager;
    public Counter shuffleCounter;

    /**
     * Uses dismissAllowingStateLoss because it is also called from onPause and onDestroy, when
     * state may already be saved. Any exception is printed and swallowed, and endDialog is cleared
     * only when dismissal succeeds.
     */
    public final void dismissEndDialog() {
        try {
            if (endDialog != null) {
                endDialog.dismissAllowingStateLoss();
                endDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field so a second call does nothing.
     */
    public final void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Tạo danh sách mục mới, mỗi mục hiển thị một phương án được chọn ngẫu nhiên.
     */
    public final ArrayList buildOptions(boolean alldata) {
        // For each alphabet record, gathers its end, middle and start forms (plus the isolated
        // arabic form when alldata is true), shuffles them and keeps the first as the shown text.
        // The new record carries the source's full forms list, so clickButYourResult accepts
        // whichever form a box shows as long as it is in the target's list. forms is cleared each
        // pass so choices never mix between letters.
        ArrayList<OrderRecord> items = new ArrayList<>();
        ArrayList<OrderRecord> alphabets = prefs.loadAlphabet();
        ArrayList<String> forms = new ArrayList<>();
        for (int i = 0; i < alphabets.size(); i++) {
            OrderRecord ar = alphabets.get(i);
            if (alldata) {
                forms.add(ar.arabic);
            }
            forms.add(ar.arabicEnd);
            forms.add(ar.arabicMiddle);
            forms.add(ar.arabicStart);
            String pathVoice = ar.pathVoice;
            String translation = ar.translation;
            Collections.shuffle(forms);
            items.add(new OrderRecord(forms.get(0), translation, pathVoice, ar.forms));
            forms.clear();
        }
        return items;
    }

    /**
     * Tải danh sách mục, xáo trộn và gán vào biến items.
     * Lấy tối đa số lượng = computeItemCount().
     */
    public final void loadItems() {
        ArrayList<OrderRecord> myItems;
        // For harakat, uppercase and testing, work goes to a TestingTask with mode 1, 0 or 2; any
        // other type, alphabet included, takes computeItemCount records from the store. Called on
        // the UI thread, runOnUiThread runs the task at once, so the shuffle below applies to
        // whatever list is in items afterwards.
        switch (wordType) {
            case "harakat":
                runOnUiThread(new TestingTask(this, 1));
                break;
            case "uppercase":
                runOnUiThread(new TestingTask(this, 0));
                break;
            case "testing":
                runOnUiThread(new TestingTask(this, 2));
                break;
            default:
                myItems = prefs.loadAlphabet();
                items = selectItems(computeItemCount(), myItems, false);
                break;
        }

        Collections.shuffle(items);
    }

    /**
     * Tính số lượng mục cần hiển thị trên màn hình.
     */
    public final int computeItemCount() {
        // Base row width is 4 boxes, multiplied by a per-level factor. Example at font scale 1.0
        // in portrait: level 2 gives scaleByLevel(4) = 16; level 5 gets -1 there, so a short side
        // under 1080 gives 24 and a larger one 28.
        int itemCount = 4;

        // Exact float comparison: only a scale of exactly 1.0 takes this branch; other scales,
        // such as the 1.25 cap, go to the else branch.
        if (fontScale == 1.0f) {

            int orientation = getResources().getConfiguration().orientation;
            // Landscape from level 4 uses fixed counts: 21 when the long side is at most 1280, 27
            // when the short side is at least 1080; otherwise it falls through to the level
            // factor, so level 4 gives 24.
            if (orientation != Configuration.ORIENTATION_PORTRAIT && level >= 4) {
                if (screenInfo.longSide <= 1280) {
                    return 21;
                } else if (screenInfo.shortSide >= 1080) {
                    return 27;
                }
            }
            // scaleByLevel is evaluated twice; it only reads level, so both calls agree.
            if (scaleByLevel(itemCount) != -1) {
                return scaleByLevel(itemCount);
            } else if (screenInfo.shortSide < 1080) {
                return itemCount * 6;
            } else {
                return itemCount * 7;
            }

        } else {
            // With enlarged text, large screens at level 4 or above get fixed counts first (21 at
            // the 1.25 scale, 24 in landscape), and smaller screens drop to 3 per row. Example:
            // scale 1.1, portrait, short side 720, level 3 gives 3 * 5 = 15.
            int orientation = getResources().getConfiguration().orientation;
            int textScaleIndex = 0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                textScaleIndex = 1;
            } else {
                textScaleIndex = 2;
            }

            //Apply 1.25f scale setting
            if (fontScale == 1.25f && screenInfo.shortSide >= 1080 && level >= 4) {
                return 21;
            }
            else if (textScaleIndex == 2 && level >= 4 && screenInfo.shortSide >= 1080) {
                return 24;
            }

            if (screenInfo.shortSide < 1080) {
                itemCount = 3;
            } else {
                itemCount = 4;
            }
            if (scaleByLevel(itemCount) != -1) {
                return scaleByLevel(itemCount);
            } else {

                if (screenInfo.shortSide < 1080) {
                    return itemCount * 6;
                } else {
                    return itemCount * 7;
                }
            }
        }


    }

    /**
     * Multiplies by 3, 4, 5 or 6 for levels 1 to 4 and returns -1 for any other level, which
     * callers treat as the signal to use the screen-size fallback.
     */
    public final int scaleByLevel(int value) {
        if (level == 1)
            return value * 3;
        else if (level == 2)
            return value * 4;
        else if (level == 3)
            return value * 5;
        else if (level == 4)
            return value * 6;
        else
            return -1;
    }

    /**
     * Chọn 'count' mục đầu tiên từ 'allItems'.
     * Nếu uniqueOnly: bỏ qua mục trùng chữ sau khi bỏ dấu fatha.
     */
    public final ArrayList selectItems(int count, ArrayList allItems, boolean uniqueOnly) {
        // Reads allItems by index from 0 to count - 1, so count must not exceed its size or get
        // throws IndexOutOfBoundsException.
        ArrayList<OrderRecord> returnItems = new ArrayList<>();

        // Unique mode can return fewer than count records, since skipped duplicates are not
        // replaced. A record is skipped when its arabic, with every U+064E mark removed, equals
        // the arabic of a record already kept.
        if (uniqueOnly) {
            for (int i = 0; i < count; i++) {
                OrderRecord ar = (OrderRecord) allItems.get(i);
                boolean contains = false;
                for (OrderRecord ar2 : returnItems) {
                    if (ar.arabic.replace("\u064e", "").equals(ar2.arabic)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    returnItems.add((OrderRecord) allItems.get(i));
                }
            }
        } else {
            // Shuffles the caller's list in place for premium users or the alphabet type;
            // otherwise the first count records are taken in store order.
            if (isPremium) {
                Collections.shuffle(allItems);
            } else {
                if (wordType.equals("alphabet")) {
                    Collections.shuffle(allItems);
                }

            }
            for (int i = 0; i < count; i++) {
                returnItems.add((OrderRecord) allItems.get(i));
            }

        }
        return returnItems;
    }

    /**
     * Tính toán kích thước và vị trí rồi đặt các mục lên giao diện.
     */
    @SuppressLint("NewApi")
    public final void layoutItems(boolean notYetClick) {
        // Re-reads the stored font scale so item count, box size and padding all follow the
        // current setting.
        fontScale = prefs.getFontScale();
        int countItem = computeItemCount();
        ArrayList<OrderRecord> myItems = items;

        ViewGroup rlt = itemContainer;
        // Clears the previous boxes and the previous Flow helper, since a new Flow is added at the
        // end of each call.
        rlt.removeAllViews();
        int i = 0;
        StringBuilder alp_item;

        int size;

        ArrayList<Integer> idList = new ArrayList<>();
        int j = 1;

        // Builds one box per item up to computeItemCount; if items is shorter, the caught
        // IndexOutOfBoundsException ends the loop and only the existing items are laid out.
        while (i < countItem) {

            OrderRecord ar;
            try {
                ar = myItems.get(i);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                break;
            }

            alp_item = new StringBuilder("alp_item_");
            alp_item.append(j);
            j++;

            String arabic = ar.arabic;
            LinearLayout ll = new LinearLayout(this);
            size = screenInfo.computeSize(fontScale);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(size, size);
            itemParams.gravity = Gravity.CENTER;
            ll.setLayoutParams(itemParams);
            ll.setGravity(Gravity.CENTER);
            ll.setTag(arabic);
            ll.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setMinimumWidth(100);
            ll.setOnClickListener(new ButtonClickListener(this, 0));


            // Ids are looked up by position from resources named alp_item_1, alp_item_2 and so on,
            // so a slot gets the same id on every rebuild.
            ll.setId(getResources().getIdentifier(alp_item.toString(), "id", this.getPackageName()));
            ll.setBackground(ContextCompat.getDrawable(this, R.drawable.answer_button_item));
            ll.setVisibility(View.VISIBLE);


            //Show content text.
            String word = ar.arabic;
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(ResourcesCompat.getFont(this, R.font.amiri_regular));
            tv.setText(word);
            int padding_top;
            int padding_bottom;
            // Padding grows with the font scale: 13 up to 1.0, 15 up to 1.2, and 20 above that,
            // for example at 1.25.
            if (fontScale <= 1.0f) {
                padding_top = 13;
                padding_bottom = 13;
            } else if (fontScale <= 1.2f) {
                padding_top = 15;
                padding_bottom = 15;
            } else {
                padding_top = 20;
                padding_bottom = 20;
            }
            tv.setPadding(0, padding_top, 0, padding_bottom);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.alp_item_text));
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv.setTextColor(ContextCompat.getColor(this, R.color.green_800));
            tv.setVisibility(View.VISIBLE);
            ll.addView(tv);

            // viewId keeps this box's id; later findViewById(ar.viewId) calls rely on it to
            // reach the record's box.
            ar.viewId = ll.getId();
            rlt.addView(ll);

            idList.add(ll.getId());

            // Boxes start transparent when notYetClick is false; animateItemsIn passes false and
            // then fades them to full alpha.
            if (!notYetClick) {
                //with rotation animation
                ll.setAlpha(0f);
            }

            i++;
        }

        //Implement FlowHelper
        size = idList.size();
        int[] idArray = new int[size];
        for (int k = 0; k < size; ++k) {
            idArray[k] = idList.get(k);
        }
        ConstraintLayout layout = itemContainer;
        int id = layout.getId();

        // A Flow helper arranges the referenced boxes in wrapping rows, laid out right to left and
        // pinned to the top of the container, with gaps of 10 between boxes and rows.
        Flow mFlow = new Flow(this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        params.startToStart = id;
        params.endToEnd = id;
        params.topToTop = id;
        params.horizontalBias = 1.0f;
        mFlow.setLayoutParams(params);
        mFlow.setOrientation(Flow.HORIZONTAL);
        mFlow.setReferencedIds(idArray);
        mFlow.setHorizontalGap(10);
        mFlow.setVerticalAlign(Flow.VERTICAL_ALIGN_BASELINE);
        mFlow.setVerticalGap(10);
        mFlow.setWrapMode(Flow.WRAP_CHAIN);
        layout.addView(mFlow);

    }

    /**
     * Tính số sao dựa trên độ chính xác dựa trên số câu trả lời sai.
     */
    public final int computeStars() {
        // Stars depend on wrong answers only: 0 to 3 give 3, 4 to 6 give 2, 7 to 9 give 1, 10 or
        // more give 0; for example 5 wrong answers give 2 stars.
        int answers = wrongCount;
        if (answers <= 3f) {
            return 3;
        } else if (answers > 3f && answers <= 6f) {
            return 2;
        } else if (answers > 6f && answers <= 9f) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Kiểm tra khi một lượt kết thúc: bật modal, lưu kết quả, và xử lý review (nếu cần).
     */
    public final void checkLevelEnd() {
        // An empty list ends the level: elapsed time is measured, the result dialog shown, and
        // animateItemsIn immediately prepares the next round behind it.
        if (items.size() == 0) {
            //items are empty.
            if (level == 5) {
                String showReviewStr = prefs.getStringValue("showReview", "yes");
                boolean show = showReviewStr != null ? showReviewStr.equals("yes") : false;
                if (show) { // Only show review at final level 5

                    showReview = true;
                }
            }
            elapsedTime = System.currentTimeMillis() - startTime;
            showEndLevelModal();
            animateItemsIn();
        } else {
            // Once the payment dialog has been shown, play goes on only after prefs.isAvailable()
            // returns true.
            if (paymentModalShown) {
                if (!prefs.isAvailable()) return;
            }

            // A result dialog still flagged as open means the player moved on, so the level goes
            // up and the grid is rebuilt instead of picking a target.
            if (endModalShown) {
                level++;
                animateItemsIn();
                return;
            }

            // The flag is cleared in memory and saved as "no" before the Play review flow is
            // requested, so later calls skip this block; the manager's own flag is also written
            // through a separate store that is opened and closed here.
            if (showReview) {

                /* Show google review */
                prefs.saveSetting("showReview", "no", "TEXT");
                showReview = false;
                ReviewManager manager = reviewManager;
                manager.showReview = false;
                Context reviewActivity = (AlphabetTestingActivity) manager.activity;
                Context applicationContext = reviewActivity.getApplicationContext();
                // The review client prefers the application context and falls back to the
                // activity.
                Context context = applicationContext == null ? reviewActivity : applicationContext;
                com.google.android.play.core.review.ReviewManager service = ReviewManagerFactory.create(context);
                manager.reviewClient = service;
                ((com.google.android.play.core.review.ReviewManager) manager.reviewClient).requestReviewFlow()
                        .addOnCompleteListener(new FlagResetListener(manager, 0));
                AppDataStore reviewStore = new AppDataStore(reviewActivity);
                reviewStore.resetDatabase();
                reviewStore.saveBooleanValue("showReview", manager.showReview);
                reviewStore.closeDatabase();
            }


            // Shuffling the remaining items puts a random next target at index 0; DelayedShow is
            // posted through the last item's box, so it runs later on the UI thread.
            Collections.shuffle(items);
            if (items.size() > 0) {
                OrderRecord ar = items.get(0);
                LinearLayout lin = findViewById(items.get(items.size() - 1).viewId);

                lin.post(new DelayedShow(5, this, ar));
            } else
                Collections.shuffle(items);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Same font cap as the alphabet screen: values above 1.25 are clamped to 1.25, otherwise
        // the stored scale is used. The chosen value is also cached in fontScale, which
        // computeItemCount and layoutItems compare against.
        Configuration newOverride = new Configuration(base.getResources().getConfiguration());

        if (newOverride.fontScale > 1.25f) {
            newOverride.fontScale = 1.25f;
        } else {
            prefs = new AppDataStore(getBaseContext());
            prefs.resetDatabase();
            newOverride.fontScale = prefs.getFontScale();
            prefs.closeDatabase();
        }
        fontScale = newOverride.fontScale;

        applyOverrideConfiguration(newOverride);
    }

    public void clickBack(View view) {
        Intent intent;

        // Returns to the screen that matches wordType; unknown types go to MainActivity.
        if (wordType.equals("alphabet"))
            intent = new Intent(this, AlphabetActivity.class);
        else if (wordType.equals("harakat"))
            intent = new Intent(this, HarakatActivity.class);
        else if (wordType.equals("uppercase"))
            intent = new Intent(this, UppercaseActivity.class);
        else
            intent = new Intent(this, MainActivity.class);

        startActivity(intent);
    }

    /**
     * Xử lý click chọn đáp án.
     * Nếu đúng: tăng điểm, lật thẻ bằng CardFlipTimer.
     * Nếu sai: tăng lỗi, hiển thị đáp án đúng bằng CardFlipTimer.
     */
    public void clickButYourResult(View view) {

        // The first tap passes without calling ScheduleGate; later taps pass only when
        // scheduleOnce(250) returns false, and clickEnabled stays false after that.
        if (clickEnabled || !ScheduleGate.scheduleOnce(250)) {
            clickEnabled = false;
        } else {
            return;
        }

        LinearLayout alp_item = findViewById(view.getId());
        String tag = alp_item.getTag().toString();

        // Tags already in answeredTags are ignored, compared without regard to case.
        for (OrderRecord record : answeredTags) {
            if (record.arabic.equalsIgnoreCase(tag)) {
                //Already clicked try continue...
                return;
            }
        }

        //Free version: stop after 9 counted answers.
        if (streak >= 9 && !isPremium) {
            showPaymentModal();
            return;
        }

        // A tap while the result dialog is flagged open first advances the level and rebuilds the
        // grid, then is scored against the new target.
        if (endModalShown) {
            level++;
            animateItemsIn();
        }


        //game continues
        OrderRecord ar = items.get(0);
        tag = view.getTag().toString();
        // The tap is right when the tapped box's text is one of the target's forms, so any shaped
        // form of the target letter counts.
        if (ar.forms.contains(tag)) {
            correctCount++;

            LinearLayout answer = findViewById(view.getId());
            answer.setBackground(ContextCompat.getDrawable(this, R.drawable.right_answer));

            CardFlipTimer hit = new CardFlipTimer(this, answer, view, 0);
            hit.start();

            // For free users each right answer outside the alphabet type adds to streak, which the
            // check above turns into the payment dialog once it reaches 9.
            if (!isPremium) {
                if (streak < 9) {
                    if (!wordType.equals("alphabet"))
                        streak++;
                } else {

                    showPaymentModal();
                }
            }

        } else {

            // A wrong tap marks the tapped box and also highlights the target's box through its
            // viewId; the timer is kept in feedbackTimer for onDestroy.
            wrongCount++;
            LinearLayout moveItem = findViewById(ar.viewId);
            LinearLayout wronganswer = findViewById(view.getId());
            wronganswer.setBackground(ContextCompat.getDrawable(this, R.drawable.wrong_anwser));
            moveItem.setBackground(ContextCompat.getDrawable(this, R.drawable.right_answer));

            feedbackTimer = new CardFlipTimer(this, wronganswer, moveItem, 1).start();

        }

    }

    public final void showEndLevelModal() {
        // The title key follows the star count, and any count other than 1 to 3 uses the 0-star
        // title.
        int stars = computeStars();

        String titleModal = "";
        if (stars == 1) {
            titleModal = prefs.loadTranslation("modal_title_start_1");
        } else if (stars == 2) {
            titleModal = prefs.loadTranslation("modal_title_start_2");
        } else if (stars == 3) {
            titleModal = prefs.loadTranslation("modal_title_start_3");
        } else {
            titleModal = prefs.loadTranslation("modal_title_start_0");
        }

        ResultData resultData = new ResultData(level, correctCount, wrongCount, elapsedTime);
        // Save new record
        boolean valid = false;
        // A score is saved as a new best when no record exists for this level, when it has fewer
        // wrong answers, or when it has the same right count in less time. Example: stored 2 wrong
        // and 10 right in 60 s, now 2 wrong and 10 right in 50 s, so it saves.
        ResultData record = prefs.findScore(level, "alphabet");

        if (record == null) {
            valid = true;
        } else if (record.falseAnswers > wrongCount) {
            valid = true;
        } else if (record.trueAnswers == correctCount && record.time > elapsedTime) {
            valid = true;
        }


        if (valid) {
            prefs.saveScore("alphabet", level, elapsedTime, correctCount, wrongCount);
        }

        cancelToast();

        String packageName = getPackageName();
        float lastFontScale = fontScale;

        ResultFragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", titleModal);
        bundle.putParcelable("textBody", resultData);
        bundle.putInt("totalAnswers", stars);
        bundle.putBoolean("newRecord", valid);
        bundle.putString("packageName", packageName);
        bundle.putFloat("lastFontScale", lastFontScale);
        fragment.setArguments(bundle);
        endDialog = fragment;
        FragmentManager fm = getSupportFragmentManager();

        // endModalShown is set before show so the next tap, checkLevelEnd and onPause all treat
        // the dialog as open.
        endModalShown = true;
        endDialog.show(fm, "showModalEndLevel");
    }

    public final void showCustomToast(OrderRecord ar) {

        String alphabetLabel = prefs.loadTranslation("custom_toast");
        String word = alphabetLabel + " " + ar.translation;
        // Any earlier toast is cancelled first so hints don't queue; the text is the translated
        // prefix, a space and the record's translation, parsed as HTML.
        cancelToast();
        toast = new Toast(this);
        View lin = LayoutInflater.from(this).inflate(R.layout.toast_item, null);
        TextView tv = lin.findViewById(R.id.toastText);
        tv.setText(Html.fromHtml(word));
        toast.setView(lin);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * ---- Các handler click ----
     */
    public void clickReplayPlay(View view) {
        // Replays the current target, items.get(0), and shows its translation.
        OrderRecord ar = items.get(0);
        // The audio key is pathVoice plus the voice suffix, for example path "k" with suffix "b"
        // gives "k_b".
        String audioKey = ar.pathVoice + "_" + suffix;
        soundPlayer.play(audioKey);
        showCustomToast(ar);
    }

    public void clickReload(View view) {
        dismissEndDialog();
        // animateItemsIn returns the time at which its staggered animations end, which is used as
        // the ActivityTimer's duration and interval.
        long offset = animateItemsIn();
        ActivityTimer lt = new ActivityTimer(this, offset, offset, 0);
        lt.start();

    }

    public void clickNextLevel(View view) {
        dismissEndDialog();
        // The level goes up before the rebuild so computeItemCount sizes the grid for the new
        // level.
        level++;
        long offset = animateItemsIn();
        ActivityTimer lt = new ActivityTimer(this, offset, offset, 1);
        lt.start();
    }


    public final void showPaymentModal() {
        dismissEndDialog();
        cancelToast();
        BuyAppFragment fragment = new BuyAppFragment();
        FragmentManager fm = getSupportFragmentManager();

        paymentModalShown = true;
        fragment.show(fm, "modalNeedPayment");
        // isPremium is refreshed right after showing, so a purchase already recorded unlocks play.
        isPremium = prefs.isAvailable();

    }

    public final long animateItemsIn() {
        boolean notRotateOnce = false;
        long offset = 250L;
        long offsetInterval = 75L;
        long timeoffset = offset;

        // Resets the round (dialog flags, answeredTags, both counters and the start time) before
        // new items are loaded and laid out.
        endModalShown = false;
        paymentModalShown = false;

        /* Reload new words */

        answeredTags = new ArrayList<>();
        correctCount = 0;
        wrongCount = 0;
        startTime = System.currentTimeMillis();
        loadItems();
        int count = 0;
        layoutItems(notRotateOnce);

        int countItem = computeItemCount();

        //animation in
        for (OrderRecord ar : items) {

            LinearLayout rltItem = findViewById(ar.viewId);

            // Outside the alphabet type, at most computeItemCount boxes are animated.
            if (!wordType.equals("alphabet")) {
                if (count == countItem)
                    break;
                count++;
            }
            // Each box spins a full turn and fades in, with durations stepping up by 75 ms from
            // 250 ms; 12 boxes get 250, 325, ..., 1075 ms, and the method returns 1150.
            rltItem.animate().rotationY(360).setDuration(timeoffset).alpha(1f).start();
            timeoffset += offsetInterval;
        }


        return timeoffset;
    }


    /**
     * Khôi phục trạng thái từ cơ sở dữ liệu, bao gồm flag showModal để hiển thị modal nếu cần.
     */
    public final void restoreState() {

        AppDataStore store = prefs;
        ELStateTesting myState;
        try {
            // Reads the value column of the state row named alphabet; if several rows match, the
            // last one read wins. Any failure in reading or parsing leaves every field unchanged.
            store.ensureDatabase();
            String[] columns = {"value"};
            String[] whereArgs = {"alphabet"};
            Cursor cursor = ((SQLiteDatabase) store.third).query("state", columns, "name == ?", whereArgs, null, null, null);
            String json = "";
            while (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
            cursor.close();
            ELStateTesting saved = CommonUtils.parseTestingState(json);
            int savedLevel = saved.getLevel();
            int savedTrue = saved.getCountAnswerTrue();
            int savedFalse = saved.getCountAnswerFalse();
            long savedStart = saved.getStartTime();
            String savedWordType = saved.getWordType();
            boolean savedShowModal = saved.isShowModal();
            int savedErrors = saved.getCountError();
            myState = new ELStateTesting(savedLevel, savedTrue, savedFalse, savedStart, savedWordType, savedShowModal, savedErrors);
        } catch (Exception e) {
            e.printStackTrace();
            myState = null;
        }

        if (myState != null) {
            level = myState.getLevel();
            correctCount = myState.getCountAnswerTrue();
            wrongCount = myState.getCountAnswerFalse();
            startTime = myState.getStartTime();
            // streak is stored under the error-count field, matching what onPause writes.
            streak = myState.getCountError();
            // The assignment is intended: it stores the saved flag and then branches on it.
            // The new instance has no elapsed time of its own, so it is measured from the saved
            // start before the result is shown again.
            if (endModalShown = myState.isShowModal()) {
                elapsedTime = System.currentTimeMillis() - startTime;
                showEndLevelModal();
            } else
                dismissEndDialog();

        }

    }

    /* -----------------------------------------------------------------------
       Activity lifecycle
       ----------------------------------------------------------------------- */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* --- GOOGLE REVIEWER ---*/
        reviewManager = new ReviewManager();
        // The review manager gets this activity as its host and callback before any level can
        // reach checkLevelEnd.
        reviewManager.showReview = true;
        reviewManager.activity = this;
        reviewManager.callback = this;

        shuffleCounter = new Counter(11);
        toast = null;
        setContentView(R.layout.activity_alphabet_testing);

        TextView textView;
        Objects.requireNonNull(getSupportActionBar()).hide();

        // This store replaces the one used in attachBaseContext and stays open until onDestroy.
        prefs = new AppDataStore(this);
        prefs.resetDatabase();

        //Init sound
        soundPlayer = new SoundPlayer(this, 26);
        //Get screen info
        screenInfo = new ScaleCalculator(this);
        //Get voice setting
        suffix = prefs.getTypeVoice();


        // wordType comes from the launching intent, for example "alphabet" from the alphabet
        // screen, and decides the item source, the back target and streak counting.
        wordType = getIntent().getStringExtra("wordType");
        textView = findViewById(R.id.textView_header_title);
        textView.setText(prefs.loadTranslation("footer_testing"));
        textView.setVisibility(View.GONE);



        LinearLayout ll = findViewById(R.id.ll_play_replay);
        ll.setVisibility(View.VISIBLE);
        // The replay row and its play icon share the same listener mode, so a tap on either starts
        // the replay.
        ll.setOnClickListener(new ButtonClickListener(this, 1));
        ImageView btnReplayPlay = findViewById(R.id.imageView_play_testing);
        btnReplayPlay.setOnClickListener(new ButtonClickListener(this, 1));
        //Prepare empty views
        itemContainer = findViewById(R.id.itemContainer);


    }


    @Override
    public final void onResume() {
        super.onResume();

        //Check if user already install unlock app.
        isPremium = prefs.isAvailable();

        // isPremium is re-read on every resume, so a purchase made elsewhere takes effect on
        // return; the first start then runs TestingTask mode 3 on the UI thread, and after a pause
        // mode 4 runs on a new thread.
        if (!wasPaused) {
            runOnUiThread(new TestingTask(this, 3));

        } else {
            TestingTask tts = new TestingTask(this, 4);
            Thread thread = new Thread(tts);
            thread.start();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onResume, so the saved level, counts and dialog
        // state are in place before onResume starts its task.
        restoreState();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The snapshot is always tagged "alphabet" and written with update, which changes only an
        // existing state row named alphabet; if no such row exists, nothing is stored.
        ELStateTesting testingState = new ELStateTesting(level, correctCount, wrongCount, startTime, "alphabet", endModalShown, streak);
        AppDataStore store = prefs;
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        String json = builder.create().toJson(testingState);
        store.ensureDatabase();
        String[] whereArgs = {"alphabet"};
        ContentValues values = new ContentValues();
        values.put("value", json);
        ((SQLiteDatabase) store.third).update("state", values, "name == ?", whereArgs);

        wasPaused = true;
        // The dialog is dismissed only after saving, and dismissEndDialog leaves endModalShown as
        // it is, so the saved flag still reflects the open dialog.
        dismissEndDialog();

        soundPlayer.stop();

        cancelToast();

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping sound and cancelling the toast here covers leaving the screen without it being
        // destroyed.
        soundPlayer.stop();

        cancelToast();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        prefs.closeDatabase();
        soundPlayer.stop();
        // Cancelling first stops the timer, so calling onFinish runs the pending feedback's end
        // action once, before the activity goes away.
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
            feedbackTimer.onFinish();
            feedbackTimer = null;
        }

        cancelToast();
        dismissEndDialog();
    }

}
