package com.valmedor.arabic_alphabet.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import review.ReviewController;

public final class FlagResetListener implements OnCompleteListener {
    public final ReviewController owner;
    public final int mode;

    public FlagResetListener(ReviewController reviewController, int mode) {
        this.mode = mode;
        this.owner = reviewController;
    }

    @Override
    public final void onComplete(Task task) {
        // Mode 0 ignores completion; any other mode clears the owner's inProgress flag, whether
        // the task succeeded or failed.
        switch (this.mode) {
            case 0:
                return;
            default:
                ReviewController reviewController = this.owner;
                reviewController.inProgress = false;
        }
    }
}
