/*
 * Shows an error title and message in a custom, non-cancelable dialog built from layout_internet,
 * driven by the UserDialog lifecycle. onStart fills the views and shows the dialog, whose single
 * button dismisses it. Any dismissal reaches onDismiss, which reports finish(true) and drops the
 * dialog reference.
 */
package com.free.fast.secure.nova.vpn.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.free.fast.secure.nova.vpn.R;

public class ErrorDialog extends UserDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public String mTitle;
    public String mMessage;
    private Dialog mAlert;

    public ErrorDialog(SharedPreferences pref, String title, String message) {
        super(pref);
        mTitle = title;
        mMessage = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onStart(Context ctx) {
        super.onStart(ctx);

        mAlert = new Dialog(ctx);
        mAlert.setContentView(R.layout.layout_internet);
        mAlert.setOnDismissListener(this);

        Button cancelBtn = mAlert.findViewById(R.id.cancel_btn);
        TextView message = mAlert.findViewById(R.id.message_tv);
        TextView title = mAlert.findViewById(R.id.title_tv);
        message.setText(mMessage);
        title.setText(mTitle);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });

        // A transparent window background lets only the layout's own drawing show instead of the
        // default dialog frame.
        mAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside taps do not close it; only the cancel button or onStop do.
        mAlert.setCancelable(false);
        mAlert.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish(true);
        mAlert = null;
    }

    @Override
    public void onStop(Context ctx) {
        super.onStop(ctx);

        // finish(null) runs before dismissing, so the dismiss listener's finish(true) comes after
        // it; mAlert is already null if the dialog was closed earlier.
        finish(null);

        if (mAlert != null)
            mAlert.dismiss();
    }
}
