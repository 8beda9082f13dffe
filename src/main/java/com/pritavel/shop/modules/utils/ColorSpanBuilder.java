/*
 * The two constructors fix what is picked out, either a Pattern or a start index, never both. The
 * setters only collect a colour and a size, and build applies them to each picked range. Each
 * range gets a ForegroundColorSpan when a colour is set and an AbsoluteSizeSpan when a size is
 * set, both exclusive at their ends. build can be called more than once and starts from the plain
 * text each time.
 */
package com.pritavel.shop.modules.utils;

import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.pritavel.shop.AppGlobals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Builds a SpannableString of a text with one part of it picked out in a colour and/or a size.
 * The part is either every occurrence of a piece of the text, or everything from an index to the
 * end. Nothing is picked out until a colour or a size is set.
 */
public class ColorSpanBuilder {

    private final String text;
    /**
     * Finds the picked parts; null when the part is given by startIndex or is no valid expression.
     */
    private final Pattern pattern;
    private final int startIndex;
    private Integer color;
    /**
     * In pixels.
     */
    private Integer textSize;

    /**
     * Picks out every occurrence of part. A part that does not occur in the text as written is
     * read as a regular expression, e.g. "\\d+" picks out every run of digits; one that is neither
     * picks out nothing.
     */
    public ColorSpanBuilder(String text, String part) {
        // A null text becomes empty, so build returns an empty SpannableString and picks nothing
        // out.
        this.text = text == null ? "" : text;
        // No index: only the pattern picks anything out.
        this.startIndex = -1;
        Pattern p = null;
        if (part != null && !part.isEmpty()) {
            // Example: in "Order 12", part "12" occurs, so it is quoted and matched literally;
            // part "\\d+" does not occur, so it is compiled and matches "12" as well.
            if (this.text.contains(part)) {
                p = Pattern.compile(Pattern.quote(part));
            } else {
                try {
                    p = Pattern.compile(part);
                } catch (PatternSyntaxException e) {
                    // An invalid expression such as "[" leaves pattern null, and with startIndex
                    // at -1 build then picks nothing out.
                    p = null;
                }
            }
        }
        this.pattern = p;
    }

    /**
     * Picks out the text from startIndex to the end, e.g. ("Paid ¥12", 5) picks out "¥12". An
     * index past the end picks out nothing.
     */
    public ColorSpanBuilder(String text, int startIndex) {
        this.text = text == null ? "" : text;
        // A negative index picks out nothing, just as an index past the end does.
        this.startIndex = startIndex;
        this.pattern = null;
    }

    /**
     * Takes a colour resource id or a colour value such as Color.parseColor("#67C8B3").
     */
    public ColorSpanBuilder setColor(int colorOrRes) {
        try {
            color = ScreenUtils.getColor(colorOrRes);
        } catch (Resources.NotFoundException e) {
            // Not a resource id, so it is the colour itself.
            color = colorOrRes;
        }
        return this;
    }

    public ColorSpanBuilder setColorRes(@ColorRes int colorRes) {
        color = ScreenUtils.getColor(colorRes);
        return this;
    }

    /**
     * Same as setColorRes.
     */
    public ColorSpanBuilder setSpanColor(@ColorRes int colorRes) {
        return setColorRes(colorRes);
    }

    /**
     * Same as setColorRes.
     */
    public ColorSpanBuilder setHighlightColor(@ColorRes int colorRes) {
        return setColorRes(colorRes);
    }

    /**
     * Takes a dimension resource id or a size in pixels.
     */
    public ColorSpanBuilder setTextSize(int sizeOrRes) {
        try {
            // getDimensionPixelSize rounds to whole pixels, e.g. a 14sp dimension at scaled
            // density 2 gives 28.
            textSize = AppGlobals.getContext().getResources().getDimensionPixelSize(sizeOrRes);
        } catch (Resources.NotFoundException e) {
            // Not a resource id, so it is the size itself.
            textSize = sizeOrRes;
        }
        return this;
    }

    /**
     * Size of the picked-out part in pixels.
     */
    public ColorSpanBuilder setHighlightSize(int px) {
        // Used directly, without the resource lookup that setTextSize tries first.
        textSize = px;
        return this;
    }

    public SpannableString build() {
        SpannableString spannable = new SpannableString(text);
        if (pattern != null) {
            Matcher matcher = pattern.matcher(text);
            // Every match gets its own pair of spans, e.g. "\\d+" on "2 of 10" marks "2" and "10"
            // separately.
            while (matcher.find()) {
                // Zero-length matches, such as those of "x*", are skipped, since a span over no
                // characters would show nothing.
                if (matcher.end() > matcher.start()) {
                    applySpans(spannable, matcher.start(), matcher.end());
                }
            }
        } else if (startIndex >= 0 && startIndex < text.length()) {
            // The range always ends at text.length(), so an index of length minus one picks out
            // only the last character.
            applySpans(spannable, startIndex, text.length());
        }
        return spannable;
    }

    private void applySpans(SpannableString spannable, int start, int end) {
        // With neither a colour nor a size set, the ranges are still found but no span is added.
        if (color != null) {
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize != null) {
            spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
