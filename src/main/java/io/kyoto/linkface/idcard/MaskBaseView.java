package io.kyoto.linkface.idcard;

import android.content.Context;
import android.util.AttributeSet;

import io.kyoto.linkface.bankcard.BaseOverlayView;

/**
 * The card scanners' mask view, as the ID card screen names it.
 */
public abstract class MaskBaseView extends BaseOverlayView {

    public MaskBaseView(Context context) {
        super(context);
    }

    public MaskBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
