package org.strongswan.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The TextInputLayout the profile layouts wrap their text fields in.
 */
public class TextInputLayoutHelper extends TextInputLayout {
    public TextInputLayoutHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
