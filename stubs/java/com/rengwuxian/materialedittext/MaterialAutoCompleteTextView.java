/*
 * Just an AutoCompleteTextView; the real widget's floating label and error styling are absent.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * STAND-IN for MaterialEditText's MaterialAutoCompleteTextView (the served library needs the old
 * support library, which is not served). The app uses only AutoCompleteTextView members, so this is
 * a plain AutoCompleteTextView that layouts can inflate.
 */
public class MaterialAutoCompleteTextView extends AutoCompleteTextView {
    public MaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
