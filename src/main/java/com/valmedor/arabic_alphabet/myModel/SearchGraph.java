/*
 * Sets up three raw lists for a search from one start cell. path begins with a Node at (x, y) with
 * cost 0, frontier begins with a second Node at the same cell with cost -1, and visited starts
 * empty.
 */
package com.valmedor.arabic_alphabet.myModel;

import java.util.ArrayList;

public final class SearchGraph {
    public final ArrayList frontier = new ArrayList();
    public final ArrayList visited = new ArrayList();
    public final ArrayList path = new ArrayList();

    public SearchGraph(int x, int y) {
        Node node = new Node();
        node.x = x;
        node.y = y;
        node.cost = 0.0F;

        Node node2 = new Node();
        node2.cost = -1.0F;
        node2.x = x;
        node2.y = y;

        this.frontier.add(node2);
        this.path.add(node);
    }
}
