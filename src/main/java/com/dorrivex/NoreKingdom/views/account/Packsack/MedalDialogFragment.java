/*
 * Shows one medal's picture, name and detail text in a dialog. The caller must put the medal id
 * into the arguments under "id". Once the activity exists, the views are bound, the id is read and
 * a medal-details request is sent. Its success callback fills the three views. Tapping either the
 * close icon or the OK text dismisses the dialog.
 */
package com.dorrivex.NoreKingdom.views.account.Packsack;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.bean.MedalData;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;

import org.json.JSONObject;

/**
 * 勋章详情
 */
public class MedalDialogFragment extends DialogFragment {

    @ViewInject(R.id.imageIcon)
    private NetworkImageView imageIcon;
    @ViewInject(R.id.textName)
    private TextView textName;
    @ViewInject(R.id.textDetail)
    private TextView textDetail;
    /**
     * Set from the "id" argument in onActivityCreated, then passed to the request in loadData.
     */
    private String medalid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied.
        // ViewUtils.inject binds this returned view later.
        View view = inflater.inflate(R.layout.fragment_medal, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_INPUT, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // An empty ColorDrawable replaces the window background, so only the layout's own drawing
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // Binding must happen before loadData, because the success callback writes straight into
        // imageIcon, textName and textDetail. getView() is the view returned by onCreateView.
        ViewUtils.inject(this, getView());

        medalid = getArguments().getString("id");
        loadData();
    }

    private void loadData() {
        SOAPUtils.medalDetails(medalid, new SOAPUtils.ObjectCallBack(getActivity()) {
            @Override
            public void onCallBackSuccess(JSONObject result) {
                // Maps the JSON result onto MedalData; the image, name and detail fields used
                // below all come from it.
                MedalData medal = JSONHelper.toObject(MedalData.class, result);
                // 勋章图片
                String imageUrl = BaseApplication.getImageUrl(medal.medalimage);
                imageIcon.setImageUrl(imageUrl, ImageLoaderHelper.getInstance());
                textName.setText(medal.medalname);//名字
                textDetail.setText(medal.medalCodn);//详情
            }
        });
    }

    @OnClick({R.id.imageClose, R.id.textOK})
    public void onClick(View view) {
        // Neither case does anything, so every click on either control falls through to dismiss().
        switch (view.getId()) {
            case R.id.imageClose:
                break;
            case R.id.textOK:
                break;
        }
        dismiss();
    }
}
