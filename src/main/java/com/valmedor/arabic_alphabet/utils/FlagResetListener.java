/*
 * Completion callback for a Play Services Task. For any mode other than 0, it clears the owner's
 * inProgress flag when the task finishes; mode 0 leaves the flag untouched. The task itself is
 * never read.
 */
package com.valmedor.arabic_alphabet.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import feedback.ReviewManager;

public final class FlagResetListener implements OnCompleteListener {
    public final ReviewManager owner;
    public final int mode;

    public FlagResetListener(ReviewManager reviewController, int mode) {
        this.mode = mode;
        this.owner = reviewController;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                return;
            default:
                this.owner.inProgress = false;
        }
    }
}
