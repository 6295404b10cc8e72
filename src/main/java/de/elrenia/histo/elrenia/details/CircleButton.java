/*
 * An ImageButton that always measures as tall as it is wide, taking both dimensions from the width
 * spec.
 */
package de.elrenia.histo.elrenia.details;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CircleButton extends ImageButton {
    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ImageButton has this four-argument constructor only from Lollipop on; the annotation lets
     * lint accept it, and callers must not use it on older platform versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec is used for both dimensions to keep the button square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
