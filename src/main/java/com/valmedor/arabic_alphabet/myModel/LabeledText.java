/*
 * Mutable holder of four public strings (value, label, key and hint), all null until assigned.
 */
package com.valmedor.arabic_alphabet.myModel;

public final class LabeledText {
    public String value;
    public String label;
    public String key;
    public String hint;
}
