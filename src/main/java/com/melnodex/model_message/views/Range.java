/*
 * Holds one mention: an id, a display name and character offsets, where from is the first
 * character and to is one past the last. The edit field stores these in a list, shifts them with
 * setOffset as text changes, and tests cursor and selection positions against them. Its
 * containment checks differ in whether edges count.
 */
package com.melnodex.model_message.views;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Range implements Comparable, Serializable {
    String nId;
    String name;
    int from;
    int to;

    public Range(String nId, String name, int from, int to) {
        this.nId = nId;
        this.name = name;
        this.from = from;
        this.to = to;
    }


    @Override
    public int compareTo(@NonNull Object other) {
        // Orders by start offset; other must be a Range or the cast throws.
        return this.from - ((Range) other).from;
    }

    /**
     * 判断 start ~ end 是否处于 from ~ to 之内
     */
    public boolean contains(int start, int end) {
        // Inclusive at both edges, so start == from or end == to still matches.
        return this.from <= start && this.to >= end;
    }


    public int getAnchorPosition(int pos) {
        int left = pos - from;
        int right = to - pos;

        //返回离 pos 较近的@边界
        if (left - right >= 0) {
            return to;
        }
        return from;
    }

    public int getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public int getTo() {
        return to;
    }

    public String getnId() {
        return nId;
    }

    public boolean isEqual(int start, int end) {
        // Matches in either order, so a selection with anchor and focus swapped still counts as
        // equal.
        return (this.from == start && this.to == end) || (this.from == end && this.to == start);
    }

    /**
     * 判断 from ~ to 是否处于 start ~ end 之内
     */
    public boolean isWrapped(int start, int end) {
        return this.from >= start && this.to <= end;
    }

    public boolean isWrappedBy(int start, int end) {
        // True when either position lies strictly between the edges; positions on an edge do not
        // count.
        return (start > this.from && start < this.to) || (end > this.from && end < this.to);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(int offset) {
        // Both edges move together, keeping the length; a negative offset moves the range left.
        this.from += offset;
        this.to += offset;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setnId(String nId) {
        this.nId = nId;
    }
}
