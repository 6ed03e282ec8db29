/*
 * Shows a dialog from the groupdatadailog layout whose cancel view calls the callback's cancel and
 * then dismisses the dialog. Each showDialog call builds a new Dialog and replaces the stored one.
 */
package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;

public class GroupDataDailog {

    private String No;
    private String Ok;
    private Context context;
    private Dialog dialog;
    private IDailog iDailog;

    public GroupDataDailog(Context context, IDailog iDailog) {
        this.context = context;
        this.iDailog = iDailog;
    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // Outside touches are ignored; the back key still closes the dialog without calling
        // iDailog.cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.groupdatadailog);

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iDailog.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
