/*
 * Mutable history record holding a key, a display label and a list position. Equality and the hash
 * code use only the key. Entries with the same key but different labels or positions are therefore
 * equal, and two null keys also match.
 */
package com.cyvotia.app146965.history;

public final class HistoryEntry {

    public String label;
    public int position;
    public String key;

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HistoryEntry other = (HistoryEntry) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        return true;
    }

}
