/*
 * Snapshot of a testing session: a level, counts of true and false answers, a start time, a word
 * type, a modal flag and an error count. Gson maps it to and from JSON under the annotated names.
 * CommonUtils.parseTestingState builds one from a JSON string, and no method here changes a value
 * after creation.
 */
package com.valmedor.arabic_alphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELStateTesting {
    @SerializedName("level")
    int level;

    @SerializedName("countAnswerTrue")
    int countAnswerTrue;

    @SerializedName("countAnswerFalse")
    int countAnswerFalse;

    @SerializedName("startTime")
    long startTime;

    @SerializedName("wordType")
    String wordType;

    /**
     * The JSON key is "isShowModal", so the JSON must use that exact name and not "showModal".
     */
    @SerializedName("isShowModal")
    boolean isShowModal;

    @SerializedName("countError")
    int countError;

    public ELStateTesting(int level, int countAnswerTrue, int countAnswerFalse, long startTime, String wordType, boolean isShowModal, int countError) {
        this.level = level;
        this.countAnswerTrue = countAnswerTrue;
        this.countAnswerFalse = countAnswerFalse;
        this.startTime = startTime;
        this.wordType = wordType;
        this.isShowModal = isShowModal;
        this.countError = countError;
    }

    public final int getCountAnswerFalse() {
        return this.countAnswerFalse;
    }

    public final int getCountAnswerTrue() {
        return this.countAnswerTrue;
    }

    public final int getCountError() {
        return this.countError;
    }

    public final int getLevel() {
        return this.level;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final String getWordType() {
        return this.wordType;
    }

    public final boolean isShowModal() {
        return this.isShowModal;
    }
}
