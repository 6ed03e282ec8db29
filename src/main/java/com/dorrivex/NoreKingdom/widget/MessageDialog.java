/*
 * Shows a confirm/cancel message dialog. The title and message fill the layout's text views, the
 * confirm view is labelled Ok and calls IDailog.confirm, and the cancel view is labelled No and
 * calls IDailog.cancel. Each button then dismisses the dialog. A null callback is allowed, and
 * then the buttons only dismiss. Every show call builds a fresh Dialog from the stored strings.
 */
package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;

public class MessageDialog {

    private String title;
    private String message;
    private String Ok;
    private String No;
    private Context context;
    private Dialog dialog;
    private IDailog iDailog;

    public MessageDialog(Context context, String title, String message, String Ok, String No,IDailog iDailog) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.Ok = Ok;
        this.No = No;
        this.iDailog = iDailog;
    }

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // Outside touches do not close the dialog, so a choice comes through one of the buttons or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_selector);

        TextView notificationtop = (TextView) dialog.findViewById(R.id.title);
        notificationtop.setText(title);

        TextView notificationtopinfo = (TextView) dialog.findViewById(R.id.content);
        notificationtopinfo.setText(message);

        TextView notificationcancel = (TextView) dialog.findViewById(R.id.cancel);
        // TextUtils.isEmpty is true for both null and "", so passing either as No hides the cancel
        // view and leaves a confirm-only dialog.
        if (TextUtils.isEmpty(No)) {
            notificationcancel.setVisibility(View.GONE);
        } else {
            notificationcancel.setText(No);
            notificationcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before dismiss, so it can still read dialog state; with no
                    // callback the tap only closes the dialog.
                    if (iDailog != null) {
                        iDailog.cancel();
                    }
                    dialog.dismiss();
                }
            });
        }


        TextView notificationok = (TextView) dialog.findViewById(R.id.confirm);
        notificationok.setText(Ok);
        notificationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDailog != null) {
                    iDailog.confirm();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
