package com.valmedor.arabic_alphabet;

/**
 * The short-vowel screen: the letter-forms screen over the harakat table.
 */
public class HarakatActivity extends UppercaseActivity {
    public HarakatActivity() {
        wordType = "harakat";
    }
}
