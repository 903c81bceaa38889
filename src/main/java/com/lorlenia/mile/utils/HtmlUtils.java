/*
 * Parses an HTML string into a Spanned and lays a ClickableSpan over every link, with
 * setLinkClickable copying each URLSpan's start, end and flags onto the new span; the handler
 * added here only logs the click.
 */
package com.lorlenia.mile.utils;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

public class HtmlUtils {
    public static CharSequence getClickableHtml(String html) {
        Spanned spannedText;
        // From API 24 the flag set puts a line break after headings, lists, list items,
        // paragraphs, divs and blockquotes; older releases use the single-argument parser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedText = Html.fromHtml(html);
        }
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedText);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedText.length(), URLSpan.class);
        LogUtils.i("urls >> " + urls.length);
        // The URLSpan is not removed, so each link range carries both the original URL span and
        // the new clickable span.
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtils.i(">>>>>Click");
                }
            });
        }
        return clickableHtmlBuilder;
    }

    public static void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder,
                                        final URLSpan urlSpan, ClickableSpan clickableSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
}
