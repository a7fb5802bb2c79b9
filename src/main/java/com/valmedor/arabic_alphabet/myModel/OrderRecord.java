package com.valmedor.arabic_alphabet.myModel;

import java.util.List;

public final class OrderRecord {

    public int viewId;

    public String arabicEnd;
    public final String arabic;
    public final String pathVoice;
    public final String translation;

    public String arabicStart;
    public String shortTranslation;
    public String arabicMiddle;

    public final List<String> forms;

    /**
     * forms keeps the caller's list itself, so later changes to that list show here.
     */
    public OrderRecord(String arabic, String arabicEnd, String arabicMiddle, String arabicStart, String translation, String pathVoice, String shortTranslation, List<String> forms) {
        this.arabic = arabic;
        this.arabicEnd = arabicEnd;
        this.arabicMiddle = arabicMiddle;
        this.arabicStart = arabicStart;
        this.translation = translation;
        this.pathVoice = pathVoice;
        this.shortTranslation = shortTranslation;
        this.forms = forms;
    }

    /**
     * This constructor leaves arabicEnd, arabicMiddle, arabicStart and shortTranslation null and
     * viewId at zero; only those mutable fields can be filled later.
     */
    public OrderRecord(String arabic, String translation, String pathVoice, List<String> forms) {
        this.arabic = arabic;
        this.pathVoice = pathVoice;
        this.translation = translation;
        this.forms = forms;
    }
}
