package com.dorrivex.NoreKingdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dorrivex.NoreKingdom.R;

/**
 * Role picker dialog that cannot be cancelled; one of the four buttons must be tapped.
 */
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
        final RegisterDialog customProgressDialog = new RegisterDialog(context, R.style.MyDialogTheme);
        customProgressDialog.iClick = iRegisterClick;
        customProgressDialog.setContentView(R.layout.registerpoupu);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        // Back does not dismiss the dialog either, so the listener decides when to close it.
        customProgressDialog.setCancelable(false);
        customProgressDialog.findViewById(R.id.teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role is passed as this literal text, so receivers must match these exact
                // strings.
                customProgressDialog.iClick.getString("老师");
            }
        });
        customProgressDialog.findViewById(R.id.student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customProgressDialog.iClick.getString("学生");
            }
        });
        customProgressDialog.findViewById(R.id.father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customProgressDialog.iClick.getString("爸爸");
            }
        });
        customProgressDialog.findViewById(R.id.mommy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customProgressDialog.iClick.getString("妈妈");
            }
        });

        return customProgressDialog;
    }

    /**
     * 点击按钮的监听
     */
    public interface IRegisterClick {
        void getString(String id);
    }

}
