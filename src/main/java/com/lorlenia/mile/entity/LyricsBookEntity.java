/*
 * Lyrics book whose content field holds a JSON array of lyric sections. toString parses that JSON
 * into lyrics on first need, keeps the result, and joins each section's title and text into one
 * string. Books compare by id. Sections compare by the first space-separated word of their title.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class LyricsBookEntity implements Serializable {

    public int id;
    public String bookName;
    public String createDate;
    public String updateDate;
    public int isDelete;
    public String content;

    public ArrayList<Lyrics> lyrics;

    @Override
    public String toString() {
        // Empty content yields an empty string, even when lyrics is already filled in.
        if (StringUtils.isEmpty(content)) {
            return "";
        }

        // Parses content only when lyrics is empty and stores the result in the field, so later
        // calls reuse it and do not see later edits to content.
        if (ListUtil.isEmpty(lyrics)) {
            lyrics = GsonAdapter.getGson().fromJson(content, new TypeToken<ArrayList<Lyrics>>(){}.getType());
        }
        if (ListUtil.isEmpty(lyrics)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Each section adds a newline, its title, a newline and its text, and a final newline
        // closes the string. Sections A/x and B/y give "\nA\nx\nB\ny\n".
        for (Lyrics lyric : lyrics) {
            sb.append("\n");
            sb.append(lyric.title);
            sb.append("\n");
            sb.append(lyric.contentText);
        }
        sb.append("\n");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LyricsBookEntity that = (LyricsBookEntity) o;
        // Identity is the id alone, which matches hashCode.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public static class Lyrics implements Serializable {
        public String title;
        public String contentText = "";

        public Lyrics() {
        }

        public Lyrics(String title) {
            this.title = title;
        }

        public Lyrics(String title, String contentText) {
            this.title = title;
            this.contentText = contentText;
        }

        public String getRealTitle() {
            if (StringUtils.isEmpty(title)) {
                return title;
            }

            // "Verse 1" splits to ["Verse", "1"], so the real title is "Verse". A title with a
            // leading space yields an empty first word. A title made only of spaces splits to an
            // empty array, and then the trimmed title is returned.
            String[] split = title.split(" ");
            if (split.length >= 1) {
                return split[0];
            }
            return title.trim();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            Lyrics lyrics = (Lyrics) o;
            // "Verse 1" and "Verse 2" count as equal because both reduce to "Verse". hashCode uses
            // the same value, which keeps the equals/hashCode contract.
            return Objects.equals(getRealTitle(), lyrics.getRealTitle());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getRealTitle());
        }

        public void appendContent(String content) {
            // contentText starts as "", so appending never produces the text "null" unless a
            // constructor set contentText to null.
            contentText = contentText + content;
        }
    }
}
