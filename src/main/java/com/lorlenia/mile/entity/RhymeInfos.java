/*
 * Groups rhyme words that share a rhymeCount, keeps a TagAdapter for a flow layout, and records
 * for each word the TextView that shows it.
 */
package com.lorlenia.mile.entity;

import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class RhymeInfos {
    public ArrayList<RhymeEntity> infos = new ArrayList<>();
    public int rhymeCount;
    public TagAdapter<RhymeEntity> adapter;

    public RhymeInfos(int rhymeCount) {
        this.rhymeCount = rhymeCount;
    }

    /**
     * Equality and hash use rhymeCount alone. Two groups with the same count are therefore equal
     * even when their words differ, so a collection lookup finds a group by its count.
     */
    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;
        RhymeInfos o = (RhymeInfos) o1;
        return rhymeCount == o.rhymeCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rhymeCount);
    }

    public static class RhymeEntity {
        public String text;

        public TextView view;

        public RhymeEntity(String text) {
            this.text = text;
        }
    }
}
