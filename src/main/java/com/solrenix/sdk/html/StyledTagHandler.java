/*
 * Html.TagHandler that styles the text inside span tags during Html.fromHtml. An opening span
 * records where its text starts, and the closing span sets color and size spans over the text
 * added since. Attributes are pulled by reflection from the XML reader's private fields on every
 * tag and collect in one shared map until a closing span clears it. A color comes from a color
 * attribute or a style declaration, either as an android system color name after "@" or as a
 * string for Color.parseColor. A size has any "px" suffix removed and goes through
 * DensityUtils.dp2px.
 */
package com.solrenix.sdk.html;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.solrenix.sdk.drawable.DensityUtils;

import org.xml.sax.XMLReader;

public class StyledTagHandler implements Html.TagHandler {

    /**
     * startIndex is the output length at the last opening span and endIndex the length at its
     * close, so the styled range is the text between them.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Filled by collectAttributes on every tag, opening or closing, and cleared only after a
     * closing span.
     */
    final HashMap<String, String> attributes = new HashMap<>();
    private Context context;
    private ColorStateList textColors;

    public StyledTagHandler(Context context, ColorStateList textColors) {
        this.context = context;
        this.textColors = textColors;
    }

    /**
     * Fallback when a color string cannot be parsed. With the TextView's colors, a
     * TextAppearanceSpan of size 0 sets only the color and keeps its state colors; without them a
     * fixed opaque color is used.
     */
    private void applyDefaultColor(int start, int end, Editable output) {
        if (textColors != null) {
            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, 0, textColors, null);
            output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            output.setSpan(new ForegroundColorSpan(0xff2B2B2B), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Splits a CSS-like declaration on ";" then ":" and keeps only parts with exactly one colon,
     * so "color:#FF0000; font-size:14px" gives color "#FF0000" and font-size "14px", while "a:b:c"
     * is dropped.
     */
    private void applyStyleAttr(int start, int end, Editable output, String style) {
        String[] styles = style.split(";");
        Map<String, String> map = new HashMap<>();
        if (styles != null) {
            for (String s : styles) {
                String[] split = s.split(":");
                if (split != null && split.length == 2) {
                    map.put(split[0].trim(), split[1].trim());
                }
            }
        }

        String color = map.get("color");
        String size = map.get("font-size");
        if (!TextUtils.isEmpty(size)) {
            size = size.split("px")[0];
        }
        if (!TextUtils.isEmpty(color)) {
            // 颜色是 @androidColor
            if (color.startsWith("@")) {
                // The name after "@" is looked up among android's own color resources, so "@white"
                // gives android.R.color.white; an unknown name yields id 0 and sets no span at
                // all, not even the fallback.
                String colorName = color.substring(1);
                int id = Resources.getSystem().getIdentifier(colorName, "color",
                        "android");
                if (id != 0) {
                    output.setSpan(new ForegroundColorSpan(Resources.getSystem().getColor(id)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a known color name and throws
                // IllegalArgumentException otherwise, which leads to the fallback color.
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultColor(start, end, output);
                }
            }
        }
        if (!TextUtils.isEmpty(size)) {
            // A fractional value is rounded; a value that is no number (such as "1.2em") sets no
            // size. Without a context the size stays at 16 raw pixels.
            int fontSize = 16;
            try {
                if (context != null) {
                    int sz = Math.round(Float.parseFloat(size));
                    // For "14.6px" the suffix was already dropped, 14.6 rounds to 15, and
                    // DensityUtils.dp2px(context, 15) gives the size that is set.
                    fontSize = DensityUtils.dp2px(context, sz);
                }
                output.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the parser's private fields theNewElement, theAtts, data and length. data holds five
     * strings per attribute, and the loop takes slot 1 as the name and slot 4 as the value. Any
     * failure, such as a missing field, is swallowed and leaves the map unchanged.
     */
    private void collectAttributes(final XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Style declarations are applied first, then the plain color and size attributes, so both may
     * add spans over the same range.
     */
    public void applySpan(String tag, final Editable output, final XMLReader xmlReader) {
        endIndex = output.length();
        String color = attributes.get("color");
        String size = attributes.get("size");
        String style = attributes.get("style");

        if (!TextUtils.isEmpty(style)) {
            applyStyleAttr(startIndex, endIndex, output, style);
        }

        if (!TextUtils.isEmpty(size)) {
            // The size attribute gets the same handling as font-size in a style: size="20px"
            // becomes 20 and then goes through rounding and dp2px.
            size = size.split("px")[0];
        }

        if (!TextUtils.isEmpty(color)) {
            // 颜色是 @androidColor
            if (color.startsWith("@")) {
                String colorName = color.substring(1);
                int id = Resources.getSystem().getIdentifier(colorName, "color",
                        "android");
                if (id != 0) {
                    output.setSpan(new ForegroundColorSpan(Resources.getSystem().getColor(id)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultColor(startIndex, endIndex, output);
                }
            }
        }
        if (!TextUtils.isEmpty(size)) {
            int fontSize = 16;
            try {
                if (context != null) {
                    int sz = Math.round(Float.parseFloat(size));
                    fontSize = DensityUtils.dp2px(context, sz);
                }
                output.setSpan(new AbsoluteSizeSpan(fontSize), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void recordStart(String tag, Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        collectAttributes(xmlReader);
        if (tag.equalsIgnoreCase("span")) {
            if (opening) {
                recordStart(tag, output, xmlReader);
            } else {
                applySpan(tag, output, xmlReader);
                // Clearing after each closing span keeps one span's attributes from styling the
                // next.
                attributes.clear();
            }
        }
    }
}
