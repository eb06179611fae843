/*
 * Vertical index that splits its height into equal cells, one per LETTERS entry, and draws each
 * letter centred in its cell. A touch's y is mapped to a cell, and choose carries the highlighted
 * cell from onTouchEvent to onDraw. Only a change of cell calls the listener and updates the
 * popup; release or cancel clears both.
 */
package com.solrenix.sdk.ui.contact.a_z;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引：A–Z and "#" down the view. Touching a letter tells the listener and shows the
 * letter in the popup text view; letting go hides the popup.
 */
public class SideBar extends View {
  /**
   * This order is the top-to-bottom order on screen and the index a touch maps to.
   */
  public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
      "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

  private final Paint                   paint  = new Paint(Paint.ANTI_ALIAS_FLAG);
  private       OnTouchingLetterChangedListener listener;
  private       TextView                textView;
  private       int                     choose = -1;

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }

  public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
    this.listener = listener;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cell = getHeight() / (float) LETTERS.length;
    for (int i = 0; i < LETTERS.length; i++) {
      // 选中的字母高亮
      paint.setColor(i == choose ? Color.parseColor("#FF3399FF") : Color.parseColor("#FF666666"));
      // The baseline sits half the text size below the cell's middle: with a height of 810 px and
      // a text size of 24 px, each cell is 30 px and letter 1 gets baseline 30 + 27 = 57.
      canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      choose = -1;
      if (textView != null) {
        textView.setVisibility(View.INVISIBLE);
      }
      invalidate();
      return true;
    }
    // A y of 400 on a height of 810 gives 400/810*27 = 13.3, cast to 13, which is "N". The cast
    // truncates toward zero, so a touch just above the top still maps to 0. Only larger overshoots
    // fall outside the range checked below.
    int index = (int) (event.getY() / getHeight() * LETTERS.length);
    if (index != choose && index >= 0 && index < LETTERS.length) {
      choose = index;
      if (listener != null) {
        listener.onTouchingLetterChanged(LETTERS[index]);
      }
      if (textView != null) {
        textView.setText(LETTERS[index]);
        textView.setVisibility(View.VISIBLE);
      }
      invalidate();
    }
    return true;
  }

  public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String letter);
  }
}
