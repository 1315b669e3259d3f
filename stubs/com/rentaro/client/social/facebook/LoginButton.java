// Stand-in for the Facebook sign-in button: a plain button labelled "Share".
package com.rentaro.client.social.facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class LoginButton extends Button {

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Share");
        }
    }
}
