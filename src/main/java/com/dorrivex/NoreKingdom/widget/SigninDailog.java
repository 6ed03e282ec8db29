/*
 * Shows a two-button dialog from the signindailog layout. The title and content come from the
 * constructor, the cancel view shows No and the postsigni view shows Ok. Cancel calls
 * IDailog.cancel and confirm calls IDailog.confirm, and each then dismisses. A new Dialog is built
 * on every showDialog call.
 */
package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;

public class SigninDailog {

    private String notificationtops;
    private String notificationtopinfos;
    private String Ok;
    private String No;
    private Context context;
    private Dialog dialog;
    private IDailog iDailog;

    public SigninDailog(Context context, String notificationtops, String notificationtopinfos, String Ok, String No, IDailog iDailog) {
        this.context = context;
        this.notificationtops = notificationtops;
        this.notificationtopinfos = notificationtopinfos;
        this.Ok = Ok;
        this.No = No;
        this.iDailog = iDailog;
    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // Outside touches do not close it; the back key still does, and then neither callback
        // runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.signindailog);

        TextView notificationtop = (TextView) dialog.findViewById(R.id.title);
        notificationtop.setText(notificationtops);

        TextView notificationtopinfo = (TextView) dialog.findViewById(R.id.content);
        notificationtopinfo.setText(notificationtopinfos);

        // Unlike the confirm view, the cancel view sits under the shared R.id.cancel id; the
        // confirm view uses postsigni, not confirm.
        TextView notificationcancel = (TextView) dialog.findViewById(R.id.cancel);


        TextView notificationok = (TextView) dialog.findViewById(R.id.postsigni);
        // The cancel button always shows, with the No label; confirm shows the Ok label.
        notificationcancel.setText(No);
        notificationok.setText(Ok);
        notificationcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called directly, so iDailog must be non-null before either
                // button is tapped.
                iDailog.cancel();
                dialog.dismiss();
            }
        });
        notificationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm runs before dismiss, so the callback still sees the dialog open.
                iDailog.confirm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
