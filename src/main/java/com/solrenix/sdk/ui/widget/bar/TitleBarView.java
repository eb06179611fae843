/*
 * Builds its three children in code inside a FrameLayout, so they overlap by gravity rather than
 * sharing space: a square START icon, a title centred on the whole bar, and an END text view that
 * stays hidden until it gets text or an icon. XML attributes are read once in the constructor, and
 * the setters change the children afterwards.
 */
package com.solrenix.sdk.ui.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenix.sdk.R;

/**
 * A screen's title bar: the START item (back icon), the title in the middle and the END item
 * (an icon or, from XML, a word). The title and the END word may be given in XML.
 */
public class TitleBarView extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 48 dp in pixels, e.g. 144 at density 3. The padding is a quarter of that, 36,
        // which leaves the left icon 72 px square.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = height / 4;
        leftView = new ImageView(context);
        leftView.setPadding(padding, padding, padding, padding);
        addView(leftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(Color.BLACK);
        // GONE, so an END item without text or icon takes no space and gets no touches.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        titleView.setText(a.getString(R.styleable.TitleBarView_titleText));
        String rightText = a.getString(R.styleable.TitleBarView_rightText);
        // Both strings are read before the TypedArray is recycled, since it must not be used after
        // recycle. An absent titleText gives null, which shows as empty text.
        a.recycle();
        if (rightText != null) {
            rightView.setText(rightText);
            rightView.setVisibility(VISIBLE);
        }
    }

    public void setLeftIcon(int resId) {
        leftView.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        // The icon is drawn to the left of any END word.
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    /**
     * Gravity.START gives the back item, Gravity.END the right one.
     */
    public View getItemView(int gravity) {
        // Only Gravity.END picks the right item; any other value, Gravity.RIGHT included, returns
        // the left one.
        return gravity == Gravity.END ? rightView : leftView;
    }
}
