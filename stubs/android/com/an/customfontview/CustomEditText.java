package com.an.customfontview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the customfontview library's CustomEditText, which no registry serves: a plain
 * EditText in the system font, inflated from layouts.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
