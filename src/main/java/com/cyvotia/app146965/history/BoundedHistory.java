/*
 * Back-navigation history capped at maxSize entries, counting the current one. push first evicts
 * the oldest stacked entries, then stacks the previous current entry. pop discards the current
 * entry and restores the most recently stacked one.
 */
package com.cyvotia.app146965.history;

import java.util.Stack;

public final class BoundedHistory {

    private HistoryEntry current;
    private int maxSize = 10;
    private final HistoryEntry scratch = new HistoryEntry();
    private Stack stack = new Stack();

    public final HistoryEntry push(String _key, String _label, int _position) {
        // With 9 stacked entries plus a current one, the total is 10, so the oldest entry goes.
        // After the old current is stacked, there are 9 stacked plus the new current, 10 in all.
        while ((stack.size()+(current==null?0:1)) >= maxSize) {
            stack.remove(stack.firstElement());
        }
        HistoryEntry newEntry = new HistoryEntry();
        newEntry.key = _key;
        newEntry.position = _position;
        newEntry.label = _label;
        if (current != null) {
            stack.add(current);
        }
        current = newEntry;
        return newEntry;
    }

    /**
     * Says whether pop has an entry to return, without taking it.
     */
    public final boolean canPop() {
        return stack.size() > 0;
    }

    /**
     * Returns null and leaves current unchanged when nothing is stacked.
     */
    public final HistoryEntry pop() {
        if (stack.size() == 0) {
            return null;
        } else {
            current = (HistoryEntry)stack.pop();
            return current;
        }
    }

}
