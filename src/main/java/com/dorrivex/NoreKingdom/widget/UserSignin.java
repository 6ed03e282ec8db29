/*
 * Shows a one-button notice dialog from the usersignin layout. The title, content and the Ok label
 * fill its views. Tapping ok calls the callback's confirm when one is given and then dismisses the
 * dialog. The constructor takes no No label, and a new Dialog is built on every showDialog call.
 */
package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;

public class UserSignin {

    private String notificationtops;
    private String notificationtopinfos;
    private String Ok;
    private String No;
    private Context context;
    private Dialog dialog;
    private IDailog iDailog;

    public UserSignin(Context context, String notificationtops,String notificationtopinfos,String Ok,IDailog iDailog) {
        this.context = context;
        this.notificationtops = notificationtops;
        this.notificationtopinfos = notificationtopinfos;
        this.Ok = Ok;
        this.iDailog = iDailog;
    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // Outside touches do not close it; the back key still can, and then confirm is not called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.usersignin);

        TextView notificationtop = (TextView) dialog.findViewById(R.id.title);
        notificationtop.setText(notificationtops);

        TextView notificationtopinfo = (TextView) dialog.findViewById(R.id.content);
        notificationtopinfo.setText(notificationtopinfos);

        TextView notificationok = (TextView) dialog.findViewById(R.id.ok);
        notificationok.setText(Ok);

        notificationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback is allowed; the tap then only dismisses the dialog.
                if (iDailog != null) {
                    iDailog.confirm();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
