package com.valmedor.arabic_alphabet.myModel;

/**
 * State of a testing session, rebuilt from a JSON string by CommonUtils.parseTestingState.
 */
public class ELStateTesting {
    @j3.b_2("level")
    int level;

    @j3.b_2("countAnswerTrue")
    int countAnswerTrue;

    @j3.b_2("countAnswerFalse")
    int countAnswerFalse;

    @j3.b_2("startTime")
    long startTime;

    @j3.b_2("wordType")
    String wordType;

    @j3.b_2("isShowModal")
    boolean isShowModal;

    @j3.b_2("countError")
    int countError;

    /**
     * Every value is stored as passed; nothing checks that the three counters are non-negative or
     * agree with each other.
     */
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
