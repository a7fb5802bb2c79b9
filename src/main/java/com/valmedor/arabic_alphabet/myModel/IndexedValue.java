/*
 * Pairs an int index with any object; both fields are public and final, so they are fixed at
 * construction.
 */
package com.valmedor.arabic_alphabet.myModel;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
