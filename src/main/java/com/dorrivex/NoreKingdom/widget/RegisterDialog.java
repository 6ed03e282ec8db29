/*
 * Role picker dialog built by createDialog. It applies the theme and layout, centres the window,
 * blocks both back-key and outside-touch cancelling, and wires four views to call
 * IRegisterClick.onRoleClick with a fixed role label. Neither createDialog nor the click handlers
 * call show or dismiss, so the caller must show the dialog and close it, usually from inside
 * onRoleClick.
 */
package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dorrivex.NoreKingdom.R;

public class RegisterDialog extends Dialog {

    private Context context = null;

    public RegisterDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * This dialog's listener; each createDialog call makes a new dialog with its own.
     */
    IRegisterClick iClick;

    public static RegisterDialog createDialog(Context context, IRegisterClick iRegisterClick) {
        final RegisterDialog dialog = new RegisterDialog(context, R.style.MyDialogTheme);
        // The click handlers read dialog.iClick when tapped, not when wired, so the listener set
        // here, or any later replacement, receives the taps.
        dialog.iClick = iRegisterClick;
        dialog.setContentView(R.layout.registerpoupu);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        // With cancelling off, neither back nor outside touches can close the dialog, so leaving
        // it depends on the caller dismissing it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each view passes its literal label string, so a receiver that compares roles
                // must use exactly the same text.
                dialog.iClick.onRoleClick("老师");
            }
        });
        dialog.findViewById(R.id.student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.iClick.onRoleClick("学生");
            }
        });
        dialog.findViewById(R.id.father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.iClick.onRoleClick("爸爸");
            }
        });
        dialog.findViewById(R.id.mommy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.iClick.onRoleClick("妈妈");
            }
        });

        return dialog;
    }

    /**
     * 点击按钮的监听
     */
    public interface IRegisterClick {
        void onRoleClick(String role);
    }

}
