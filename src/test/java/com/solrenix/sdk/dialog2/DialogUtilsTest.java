/*
 * Exercises DialogUtils' option sheet and the html tag handling used for dialog text. The option
 * test checks how options map to child views and what each button does to the callback. The span
 * test feeds markup through a tagsoup parser into StyledTagHandler to check how non-integer font
 * sizes are handled.
 */
package com.solrenix.sdk.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.solrenix.sdk.R;
import com.solrenix.sdk.drawable.DensityUtils;
import com.solrenix.sdk.html.StyledTagHandler;

import org.ccil.cowan.tagsoup.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    /**
     * JUnit creates a fresh instance for each test, so every test gets its own resumed activity
     * and an empty clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void optionSheetChoiceReachesTheCallbackWithItsKey() {
        // A LinkedHashMap keeps insertion order, so each option's position in the sheet matches
        // the order it was put in.
        Map<String, String> options = new LinkedHashMap<>();
        options.put("PICK_IMAGE", "从相册选取");
        options.put("TAKE_PHOTO", "拍照");
        DialogUtils.showOptionsDialog(activity, options, (key, label) -> clicks.add(key + "=" + label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.action_dialog_linearlayout);
        // Two options give three children, with a hidden child 0, so option i sits at child i + 1;
        // clicking child 2 therefore picks TAKE_PHOTO.
        assertEquals(3, items.getChildCount());
        assertEquals(View.GONE, items.getChildAt(0).getVisibility());
        items.getChildAt(2).performClick();
        // Queued main-looper work is run before the callback and the dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("TAKE_PHOTO=拍照"), clicks);
        assertFalse(dialog.isShowing());

        DialogUtils.showOptionsDialog(activity, options, (key, label) -> clicks.add(key));
        dialog = ShadowDialog.getLatestDialog();
        // The bottom button dismisses the sheet without calling the callback, so clicks stays at
        // one entry.
        dialog.findViewById(R.id.action_dialog_botbtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.size());
    }

    /** A dialog's html text as Android before 7.0 reads it: span goes to the tag handler, with the tagsoup reader. */
    private SpannableStringBuilder html(String html) throws Exception {
        // tagsoup accepts loose html and hands each tag and its text to the content handler below.
        Parser reader = new Parser();
        SpannableStringBuilder text = new SpannableStringBuilder();
        StyledTagHandler handler = new StyledTagHandler(activity, null);
        reader.setContentHandler(new DefaultHandler() {
            @Override public void startElement(String uri, String name, String qName, Attributes atts) {
                // Start and end tags both go to the handler, which shares the same builder as the
                // characters step, so spans can cover the text between them.
                handler.handleTag(true, name, text, reader);
            }
            @Override public void endElement(String uri, String name, String qName) {
                handler.handleTag(false, name, text, reader);
            }
            @Override public void characters(char[] ch, int start, int length) {
                text.append(new String(ch, start, length));
            }
        });
        reader.parse(new InputSource(new StringReader(html)));
        return text;
    }

    @Test
    public void spanSizesThatAreNoWholeNumberStillRender() throws Exception {
        SpannableStringBuilder text = html("<span style=\"font-size:14.5px\">大</span>");
        // A 14.5px size still produces a span; its size equals dp2px of 15.
        assertEquals(DensityUtils.dp2px(activity, 15), text.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
        // An em size in a size attribute leaves the text unchanged and adds no absolute size span.
        text = html("<span size=\"1.5em\">小</span>");
        assertEquals("小", text.toString());
        assertEquals(0, text.getSpans(0, 1, AbsoluteSizeSpan.class).length);
    }
}
