/*
 * Mutable grid point with public x, y and a float cost, all zero when created.
 */
package com.valmedor.arabic_alphabet.myModel;

public final class Node {
    public int x;
    public int y;
    public float cost;
}
