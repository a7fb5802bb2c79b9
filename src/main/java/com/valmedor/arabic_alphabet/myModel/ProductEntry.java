package com.valmedor.arabic_alphabet.myModel;

/**
 * Plain holder; strings start null, valueInt and valueFloat at zero.
 */
public final class ProductEntry {
    public String name;
    public String valueStr;
    public int valueInt;
    public float valueFloat;
}
