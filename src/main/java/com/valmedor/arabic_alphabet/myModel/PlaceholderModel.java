/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package com.valmedor.arabic_alphabet.myModel;

public final class PlaceholderModel {
    public PlaceholderModel() {
    }
}
