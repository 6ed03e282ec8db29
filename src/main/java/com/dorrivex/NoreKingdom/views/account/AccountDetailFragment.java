/*
 * Loads the signed-in user's profile into an edit form and sends the edited values back through
 * SOAPUtils. On creation it requests the profile, the school list and the class-type list, and
 * each result is stored by its callback; the class list is requested only after a school is
 * picked, since it needs that school's id. Taps go through onClick to dialogs that fill the shared
 * selection fields (schoolData, classTypeData, classData, avatar) and update the labels. Saving
 * checks the school and class labels, sends the form, and if a new avatar file was chosen uploads
 * it before showing the success dialog that finishes the activity.
 */
package com.dorrivex.NoreKingdom.views.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.base.BaseActivity;
import com.dorrivex.NoreKingdom.base.BaseFragment;
import com.dorrivex.NoreKingdom.bean.Account;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.account.MySet.SchoolData;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户管理 - 用户资料 - 资料编辑
 *
 */
public class AccountDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views bound from fragment_account_detail through xUtils ViewInject; saveAccountDetail reads
     * the edited values back from them rather than from account.
     */
    @ViewInject(R.id.imageAvatar)
    private NetworkImageView imageAvatar;
    @ViewInject(R.id.textBirthday)
    private TextView textBirthday;
    @ViewInject(R.id.radioGender)
    private RadioGroup radioGender;
    @ViewInject(R.id.textSchool)
    private TextView textSchool;
    @ViewInject(R.id.textClass)
    private TextView textClass;
    @ViewInject(R.id.editEmail)
    private EditText editEmail;
    @ViewInject(R.id.editNickname)
    private EditText editNickname;
    @ViewInject(R.id.editPhone)
    private EditText editPhone;

    /**
     * Confirming the dialog finishes the host activity without saving anything, and cancelling
     * leaves the form as it is.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDialog messageDialog = new MessageDialog(getActivity(), "温馨提示", "确定放弃修改？",
                    "确定", "取消", new IDailog() {
                @Override
                public void confirm() {
                    getBaseActivity().finish();
                }
            });
            messageDialog.show();
        }
    };

    /**
     * Null until the myData callback fills it; refreshAccountView dereferences it and
     * showBirthdayDialog returns early while it is null.
     */
    private Account account;
    /**
     * Set only by the school dialog, so it stays null when the user keeps the school loaded with
     * the profile, and saveAccountDetail then sends a null orgid.
     */
    private SchoolData schoolData;
    /**
     * Set only by the second step of the class dialog; a null value becomes a null depid on save.
     */
    private SchoolData classData;
    /**
     * Local file path returned by ChangeAvatarFragment; a non-empty value makes a successful save
     * go on to saveAvatarImage.
     */
    private String avatar;

    /**
     * Each list is kept in step with its String array below: schoolList[i] is
     * schoolDatas.get(i).name, so a dialog index maps straight back to the chosen SchoolData.
     */
    private ArrayList<SchoolData> schoolDatas;
    private ArrayList<SchoolData> classDatas;

    private ArrayList<SchoolData> classTypeDatas;
    private SchoolData classTypeData;
    private String[] classTypeList;
    private String[] classList;
    private String[] schoolList;

    @Override
    public int getContentView() {
        return R.layout.fragment_account_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // loadClass is not started here because it needs the id of a school picked in
        // showSchoolDialog.
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.title_account_detail);
        setBackButton(R.drawable.returnimag, backListener);
        loadData();
        loadSchool();
        loadClassType();
    }

    /**
     * 加载班级list
     */
    private void loadClass(SchoolData schoolData) {
        // classDatas is replaced by the parsed result, and classList is rebuilt only when that
        // result is non-empty; showClassDialog will not open while classDatas is empty.
        SOAPUtils.claslist(schoolData.id, new SOAPUtils.ArrayCallBack(getActivity()) {

            @Override
            public void onCallBackSuccess(JSONArray result) {
                classDatas = JSONHelper.toArray(SchoolData.class, result);
                if (classDatas.size() > 0) {
                    classList = new String[classDatas.size()];
                    // For a result of three classes, classList gets length 3 and classList[2]
                    // holds the third class's name, matching the order of classDatas.
                    for (int i = 0; i < classList.length; i++) {
                        classList[i] = classDatas.get(i).name;
                    }
                }
            }
        });
    }

    /**
     * 加载学校list
     */
    private void loadSchool() {
        SOAPUtils.scholist(new SOAPUtils.ArrayCallBack(getActivity()) {

            @Override
            public void onCallBackSuccess(JSONArray result) {
                // A non-empty result rebuilds schoolList in the same order; showSchoolDialog shows
                // a toast instead of the list while schoolDatas is null or empty.
                schoolDatas = JSONHelper.toArray(SchoolData.class, result);
                if (schoolDatas.size() > 0) {
                    schoolList = new String[schoolDatas.size()];
                    for (int i = 0; i < schoolList.length; i++) {
                        schoolList[i] = schoolDatas.get(i).name;
                    }
                }
            }
        });
    }

    private void loadClassType() {
        SOAPUtils.clastypelist(new SOAPUtils.ArrayCallBack(getActivity()) {

            @Override
            public void onCallBackSuccess(JSONArray result) {
                // Grade types use the same SchoolData shape, and classTypeList feeds the first
                // step of showClassDialog.
                classTypeDatas = JSONHelper.toArray(SchoolData.class, result);

                if (classTypeDatas.size() > 0) {
                    classTypeList = new String[classTypeDatas.size()];
                    for (int i = 0; i < classTypeList.length; i++) {
                        classTypeList[i] = classTypeDatas.get(i).name;
                    }
                }
            }
        });
    }

    private void loadData() {
        SOAPUtils.myData(new SOAPUtils.ObjectCallBack(getBaseActivity()) {

            @Override
            public void onCallBackSuccess(JSONObject result) {
                // account must be assigned before refreshAccountView runs, since that method reads
                // every field from it.
                account = JSONHelper.toObject(Account.class, result);
                refreshAccountView();
            }
        });
    }

    private void refreshAccountView() {

        imageAvatar.setDefaultImageResId(R.drawable.nophoto);
        imageAvatar.setImageUrl(account.headimage, ImageLoaderHelper.getInstance());
        textBirthday.setText(account.birthday);
        // Child 0 is checked only when sex equals "男"; any other value, including null, checks
        // child 1, and saveAccountDetail maps child 0 back to sex 0.
        radioGender.check(radioGender.getChildAt("男".equals(account.sex) ? 0 : 1).getId());
        textSchool.setText(account.school);
        textClass.setText(account.classname);
        editEmail.setText(account.email);
        editPhone.setText(account.phone);

        // Runs after the labels are filled, once account exists; showBirthdayDialog opens at
        // account's year, monthOfYear and dayOfMonth.
        account.initBirthday();
    }

    @Override
    @OnClick({R.id.layoutAvatar, R.id.layoutBirthday, R.id.layoutSchool, R.id.layoutClass, R.id.btnSave})
    public void onClick(View v) {
        // Only the ids listed in the OnClick annotation reach this method.
        switch (v.getId()) {
            case R.id.layoutAvatar:
                showAvatarDialog();
                break;
            case R.id.layoutBirthday:
                showBirthdayDialog();
                break;
            case R.id.layoutSchool:
                showSchoolDialog();
                break;
            case R.id.layoutClass:
                showClassDialog();
                break;
            case R.id.btnSave:
                saveAccountDetail();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showClassDialog() {
        // Opening is blocked when the school label is empty or no classes are loaded. Because
        // classDatas is filled only after a school is picked in showSchoolDialog, a school shown
        // from the loaded profile alone still gives the load-failure toast.
        String schoolName = textSchool.getText().toString();

        if (TextUtils.isEmpty(schoolName)) {
            Toast.makeText(getBaseActivity(), "请先选择学校", Toast.LENGTH_SHORT).show();
        } else if (classDatas == null || classDatas.size() == 0) {
            Toast.makeText(getBaseActivity(), "加载班级数据失败", Toast.LENGTH_SHORT).show();
        } else {

            new AlertDialog.Builder(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选择年级").setItems(classTypeList, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only non-negative item indexes pick a grade; the grade is stored before the
                    // class list opens.
                    if (which >= 0) {
                        classTypeData = classTypeDatas.get(which);
                        new AlertDialog.Builder(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选择班级").setItems(classList, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which >= 0) {
                                    classData = classDatas.get(which);
                                    // The label joins grade and class with a space, so grade
                                    // "Grade 3" and class "Class 2" give "Grade 3 Class 2".
                                    // Cancelling the second dialog leaves the label unchanged,
                                    // while classTypeData keeps the grade just picked.
                                    textClass.setText(classTypeData.name + " " + classData.name);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }
            }).setNegativeButton("取消", null).show();

        }
    }

    private void showSchoolDialog() {
        if (schoolDatas == null || schoolDatas.size() == 0) {
            Toast.makeText(getBaseActivity(), R.string.toast_school_error, Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选择学校").setItems(schoolList, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which >= 0) {
                        // which indexes schoolList, and the same index selects the matching
                        // SchoolData.
                        schoolData = schoolDatas.get(which);
                        textSchool.setText(schoolData.name);
                        // Choosing a school clears the class of an earlier school and triggers a
                        // fresh class load.
                        classData = null;
                        classDatas = null;
                        textClass.setText("");
                        loadClass(schoolData);
                    }
                }
            }).setNegativeButton("取消", null).show();
        }


    }

    /**
     * The picker opens at account.year, monthOfYear and dayOfMonth, so it does not open until
     * account is loaded. monthOfYear is zero-based as DatePicker reports it.
     */
    private void showBirthdayDialog() {
        // Without the loaded account there is no starting date for the picker and nowhere to store
        // the picked one.
        if (account == null) return;
        new DatePickerDialog(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is written into account before account.getBirthday builds the
                // label text; saveAccountDetail later reads that label, not these fields.
                account.year = year;
                account.monthOfYear = monthOfYear;
                account.dayOfMonth = dayOfMonth;
                textBirthday.setText(account.getBirthday());
            }
        }, account.year, account.monthOfYear, account.dayOfMonth).show();
    }

    private void showAvatarDialog() {
        // The chosen item index goes to ChangeAvatarFragment, hosted in BaseActivity, as the
        // "which" extra; request code 0x0400 is matched in onActivityResult.
        new AlertDialog.Builder(getBaseActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("选取图片").setItems(R.array.avatar, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                intent.putExtra("fragment", ChangeAvatarFragment.class);
                intent.putExtra("which", which);
                startActivityForResult(intent, 0x0400);
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves avatar and the preview as they were.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 0x0400:
                // Only the preview changes here; the file at this path is uploaded after the form
                // is saved.
                avatar = data.getStringExtra("avatar");

                Bitmap bitmap = BitmapFactory.decodeFile(avatar);
                imageAvatar.setImageBitmap(bitmap);
                break;
        }
    }

    private void saveAccountDetail() {
        String school = textSchool.getText().toString();
        String clasz = textClass.getText().toString();

        // The school check needs schoolData to be null before warning; an empty class label always
        // warns.
        if (TextUtils.isEmpty(school) && schoolData == null) {
            Toast.makeText(getBaseActivity(), R.string.toast_school_space, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(clasz)) {
            Toast.makeText(getBaseActivity(), R.string.toast_class_space, Toast.LENGTH_SHORT).show();
        } else {
            String birthday = textBirthday.getText().toString();
            // sex is 0 when the first radio child is checked and 1 otherwise, the reverse of the
            // mapping in refreshAccountView.
            int sex = radioGender.getCheckedRadioButtonId() == radioGender.getChildAt(0).getId() ? 0 : 1;

            // Each id is null unless the user picked that item in this session.
            String orgid = schoolData == null ? null : schoolData.id;
            String depid = classData == null ? null : classData.id;
            String gradeid = classTypeData == null ? null : classTypeData.id;

            String phone = editPhone.getText().toString();
            String mailbox = editEmail.getText().toString();

            SOAPUtils.saveAccountDetail(birthday, sex, orgid, depid, gradeid, phone, mailbox, new SOAPUtils.ObjectCallBack(getBaseActivity()) {

                @Override
                public void onCallBackSuccess(JSONObject result) {
                    // With no new avatar, the success dialog finishes the activity directly;
                    // otherwise saveAvatarImage uploads the file and shows the same dialog.
                    if (TextUtils.isEmpty(avatar)) {
                        MessageDialog messageDialog = new MessageDialog(getBaseActivity(), "温馨提示", "保存成功",
                                "确定", null, new IDailog() {
                            @Override
                            public void confirm() {
                                getBaseActivity().finish();
                            }
                        });
                        messageDialog.show();
                    } else {
                        saveAvatarImage();
                    }
                }
            });
        }
    }

    private void saveAvatarImage() {
        // Reached only from a successful save with a non-empty avatar path.
        File avatarFile = new File(avatar);
        SOAPUtils.myposthead(avatarFile, new SOAPUtils.ObjectCallBack(getBaseActivity()) {

            @Override
            public void onCallBackSuccess(JSONObject result) {
                MessageDialog messageDialog = new MessageDialog(getBaseActivity(), "温馨提示", "保存成功",
                        "确定", null, new IDailog() {
                    @Override
                    public void confirm() {
                        getBaseActivity().finish();
                    }
                });
                messageDialog.show();
            }
        });
    }
}
