package com.valmedor.arabic_alphabet.myModel;

/**
 * Plain holder; strings start null, size and rating at zero.
 */
public final class ProductEntry {
    public String name;
    public String url;
    public int size;
    public float rating;
}
