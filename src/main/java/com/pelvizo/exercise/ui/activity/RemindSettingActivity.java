/*
 * Lets the user create or edit one reminder for a certificate: which certificate, which
 * self-reminder ways (three checkboxes), a day count from 1 to 30, and third-party ways with a
 * contact email and phone number. The "optionType" extra picks the mode at startup. Create mode
 * loads a certificate list through the presenter, edit mode loads an existing reminder by id, and
 * certificate-create mode takes the certificate from the intent. Presenter results come back
 * through the IRemindSettingActivity callbacks, which fill fields, hide the loading state and end
 * the screen after a save. The shared hasChanged flag is set by user edits and cleared after
 * loading or saving; back navigation checks it to offer a save prompt. initHeaderLayout must run
 * before initEvent, because it sets the mode that initEvent branches on.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.CertificateTypeModel;
import com.pelvizo.exercise.data.model.SingleRemindModel;
import com.pelvizo.exercise.presenter.RemindSettingActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IRemindSettingActivity;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.fragment.InputFragment;
import com.pelvizo.exercise.ui.fragment.RemindSettingSelectFragment;
import com.pelvizo.exercise.ui.listener.OnRemindSettingSelListener;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.CommonUtils;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置界面
 */

public class RemindSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener
        , OnRemindSettingSelListener
        , IRemindSettingActivity
        , InputFragment.InputServiceListener {


    /**
     * Values of the "optionType" extra. They choose which extras initHeaderLayout reads, how
     * initEvent loads data, whether the certificate can be picked, and where saveSettingSuccess
     * goes after saving.
     */
    public static final int OPTIONTYPE_CREATE = 55;
    public static final int OPTIONTYPE_REMINDCHANGE = 56;
    public static final int OPTIONTYPE_CERTCREATE = 57;

    @BindView(R.id.activity_remind_setting_headerLayout)
    DefaultHeaderLayout headerLayout;
    @BindView(R.id.activity_remind_setting_certificateTv)
    TextView certificateTv;
    @BindView(R.id.activity_remind_setting_idCardTv)
    TextView idCardTv;
    @BindView(R.id.activity_remind_setting_remindWay_push)
    CheckBox remindWayPush;
    @BindView(R.id.activity_remind_setting_remindWay_note)
    CheckBox remindWayNote;
    @BindView(R.id.activity_remind_setting_remindWay_phone)
    CheckBox remindWayPhone;
    @BindView(R.id.activity_remind_setting_remindDateTv)
    TextView remindDateTv;
    @BindView(R.id.activity_remind_setting_thirdRemindWay_push)
    CheckBox thirdRemindWayPush;
    @BindView(R.id.activity_remind_setting_thirdRemindWay_note)
    CheckBox thirdRemindWayNote;
    @BindView(R.id.activity_remind_setting_thirdRemindWay_phone)
    CheckBox thirdRemindWayPhone;
    @BindView(R.id.activity_remind_setting_EmailTv)
    TextView emailTv;
    @BindView(R.id.activity_remind_setting_noteTv)
    TextView noteTv;
    @BindView(R.id.activity_remind_setting_saveTv)
    TextView doSaveTv;

    /**
     * Zero-based index into remindDateList; the value sent on save is index + 1, so the default 6
     * shows "7日" and sends "7".
     */
    private int dateSelShowLocation = 6;
    /**
     * Index of the chosen certificate in dataList, also used to preselect that row when the
     * certificate picker reopens.
     */
    private int certSelShowLocation = 0;
    /**
     * Certificates loaded in create mode; picker rows are built from it in the same order, so a
     * picker position indexes straight back into it.
     */
    private List<CertificateTypeModel> dataList;
    /**
     * Picker labels "1日" to "30日"; position i stands for day i + 1.
     */
    private List<String> remindDateList;

    private RemindSettingActivityPresenter presenter;

    /**
     * Read from the intent only in create mode; saveChangeData maps 1, 2 and 3 to an analytics
     * label and sends no event for other values.
     */
    private int type = -1;   // 3类人员、7大员、特种工
    private int defaultRemindDate = 7;
    private int optionType = -1;    // 添加提醒：55  提醒项修改：56
    /**
     * -1 means no certificate chosen yet; in create mode doSave refuses to save until it is set.
     */
    private int remindCertId = -1;
    private int userThirdRemind = 0;
    /**
     * -1 marks a new reminder, for which saveChangeData sends a null id.
     */
    private int remindId = -1;
    /**
     * Comma-separated codes of the checked self-reminder boxes, kept current by onCheckedChanged;
     * an empty string blocks saving.
     */
    private String remindWays = "";
    /**
     * Filled only by doSave after all checks pass, then read by saveChangeData.
     */
    private String thirdRemindWays = "";
    /**
     * Third-party contacts sent on save; an empty string is sent as null.
     */
    private String thirdEmail = "";
    private String thirdPhone = "";
    private String remindCertName = "";
    /**
     * True once the user edits anything; back navigation then shows the save prompt instead of
     * leaving.
     */
    private boolean hasChanged = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the two init calls, since both touch bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_setting);
        bindbutterknife();

        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        Intent intent = getIntent();
        // A missing or unknown mode stays -1; no case below or in initEvent matches, and type,
        // remindId and remindCertId keep -1.
        optionType = intent.getIntExtra("optionType", -1);

        switch (optionType) {
            case OPTIONTYPE_CREATE:
                type = intent.getIntExtra("type", -1);
                break;
            case OPTIONTYPE_REMINDCHANGE:
                remindId = intent.getIntExtra("remindId", -1);
                break;
            case OPTIONTYPE_CERTCREATE:
                remindCertId = intent.getIntExtra("remindCertId", -1);
                remindCertName = intent.getStringExtra("remindCertName");
                remindId = intent.getIntExtra("remindId", -1);
                break;
        }
        // The header back button follows the same rule as the hardware back key in onKeyDown.
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasChanged) {
                    showDoSaveDialog();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Listeners are attached before the default check below, so that check passes through
        // onCheckedChanged, which sets hasChanged; that is why each mode resets it afterwards.
        remindWayPush.setOnCheckedChangeListener(this);
        remindWayNote.setOnCheckedChangeListener(this);
        remindWayPhone.setOnCheckedChangeListener(this);
        thirdRemindWayPush.setOnCheckedChangeListener(this);
        thirdRemindWayNote.setOnCheckedChangeListener(this);
        thirdRemindWayPhone.setOnCheckedChangeListener(this);

        // Built before the load calls below, which report back through this activity's callbacks.
        presenter = new RemindSettingActivityPresenter(this, this);

        idCardTv.setText(SP.getIdentityCode(this));
        dataList = new ArrayList<>();
        remindDateList = new ArrayList<>();

        // Builds 30 labels, "1日" through "30日".
        for (int i = 0; i < 30; i++) {
            remindDateList.add((i + 1) + "日");
        }
        switch (optionType) {
            case OPTIONTYPE_CREATE:
                // The loading state is cleared by loadCertTypeSuccess or loadDataFailed.
                showLoading(false);
                presenter.getCertList(type);
                remindWayPush.setChecked(true);
                // setChecked fires the listener only when the state changes, so recomputing here
                // keeps remindWays right even if the box was already checked.
                remindWays = checkRemindWay();
                hasChanged = false;
                break;
            case OPTIONTYPE_REMINDCHANGE:
                showLoading(false);
                // The form is filled in loadSingleRemindSuccess once the reminder arrives.
                presenter.getRemindById(remindId);
                break;
            case OPTIONTYPE_CERTCREATE:
                remindWayPush.setChecked(true);
                remindWays = checkRemindWay();
                // As in create mode, the default push choice alone is not an unsaved change.
                hasChanged = false;
                certificateTv.setText(remindCertName);
                break;
        }
    }

    @OnClick({R.id.activity_remind_setting_saveTv
            , R.id.activity_remind_setting_remindDateSelLayout
            , R.id.activity_remind_setting_linkmanSelIv
            , R.id.activity_remind_setting_noteTv
            , R.id.activity_remind_setting_EmailTv
            , R.id.activity_remind_setting_certificateSelLayout})
    public void onViewClicked(View view) {
        // The certificate picker opens only in create mode; in the other modes the certificate is
        // fixed.
        switch (view.getId()) {
            case R.id.activity_remind_setting_saveTv:
                doSave();
                break;
            case R.id.activity_remind_setting_remindDateSelLayout:
                // SELTYPE_DATE and SELTYPE_CERT are the selection types that onSelected uses to
                // tell the date picker from the certificate picker.
                showDialogFragment(remindDateList, "选择时间", dateSelShowLocation, RemindSettingSelectFragment.SELTYPE_DATE);
                break;
            case R.id.activity_remind_setting_EmailTv:
                // Request codes 11 and 12 come back in setResultContent to tell the email input
                // from the phone input.
                showInputFragment("请输入Email", emailTv.getText().toString(), 11);
                break;
            case R.id.activity_remind_setting_noteTv:
                showInputFragment("请输入手机号码", noteTv.getText().toString(), 12);
                break;
            case R.id.activity_remind_setting_linkmanSelIv:
                // Picks a contact phone with request code 1; onActivityResult reads the number out
                // of the returned entry.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_remind_setting_certificateSelLayout:
                if (optionType == OPTIONTYPE_CREATE) {
                    List<String> certStrList = new ArrayList<>();
                    for (CertificateTypeModel model : dataList) {
                        certStrList.add(model.getCertificateName());
                    }
                    showDialogFragment(certStrList, "选择证书", certSelShowLocation, RemindSettingSelectFragment.SELTYPE_CERT);
                }
                break;
        }
    }

    /**
     * 保存按钮点击事件逻辑
     */
    private void doSave() {
        // The checks run in a fixed order and stop at the first failure with its own toast. In
        // create mode a missing certificate opens the picker, or reports an empty list. Every mode
        // then needs at least one self-reminder way. The first third-party box needs an email, and
        // each of the other two needs a phone number. thirdRemindWays is rebuilt only when all
        // checks pass.
        if (optionType == OPTIONTYPE_CREATE) {      // 添加提醒界面进入
            if (remindCertId == -1) {                  // 选择证书
                List<String> certStrList = new ArrayList<>();
                for (CertificateTypeModel model : dataList) {
                    certStrList.add(model.getCertificateName());
                }
                // An empty dataList means the certificate load failed or returned nothing, so
                // there is nothing to offer in the picker.
                if (certStrList.size() == 0) {
                    toast("暂无可提醒的证书，请稍后重试");
                    return;
                } else {
                    toast("请选择要提醒的证书");
                    showDialogFragment(certStrList, "选择证书", certSelShowLocation, RemindSettingSelectFragment.SELTYPE_CERT);
                    return;
                }
            } else {                                // 证书已选择
                if (remindWays.equals("")) {        // 选择提醒方式
                    toast("请选择提醒方式(至少选择一项)");
                    return;
                } else if (thirdRemindWayPush.isChecked() && emailTv.getText().toString().equals("")) {
                    toast("您已选择第三方Email提醒，请输入接收提醒的Email", true);
                    return;
                } else if (thirdRemindWayPhone.isChecked() && noteTv.getText().toString().equals("")) {
                    toast("您已选择第三方电话提醒，请输入接收提醒的手机号码", true);
                    return;
                } else if (thirdRemindWayNote.isChecked() && noteTv.getText().toString().equals("")) {
                    toast("您已选择第三方短信提醒，请输入接收提醒的手机号码", true);
                    return;
                } else {
                    thirdRemindWays = checkThirdRemindWay();
                }
            }
        } else if(optionType == OPTIONTYPE_REMINDCHANGE){
            if (remindWays.equals("")) {        // 选择提醒方式
                toast("请选择提醒方式(至少选择一项)");
                return;
            } else if (thirdRemindWayPush.isChecked() && emailTv.getText().toString().equals("")) {
                toast("您已选择第三方Email提醒，请输入接收提醒的Email", true);
                return;
            } else if (thirdRemindWayPhone.isChecked() && noteTv.getText().toString().equals("")) {
                toast("您已选择第三方电话提醒，请输入接收提醒的手机号码", true);
                return;
            } else if (thirdRemindWayNote.isChecked() && noteTv.getText().toString().equals("")) {
                toast("您已选择第三方短信提醒，请输入接收提醒的手机号码", true);
                return;
            } else {
                thirdRemindWays = checkThirdRemindWay();
            }
        } else {
            if (remindWays.equals("")) {        // 选择提醒方式
                toast("请选择提醒方式(至少选择一项)");
                return;
            } else if (thirdRemindWayPush.isChecked() && emailTv.getText().toString().equals("")) {
                toast("您已选择第三方Email提醒，请输入接收提醒的Email", true);
                return;
            } else if (thirdRemindWayPhone.isChecked() && noteTv.getText().toString().equals("")) {
                toast("您已选择第三方电话提醒，请输入接收提醒的手机号码", true);
                return;
            } else if (thirdRemindWayNote.isChecked() && noteTv.getText().toString().equals("")) {
                toast("您已选择第三方短信提醒，请输入接收提醒的手机号码", true);
                return;
            } else {
                thirdRemindWays = checkThirdRemindWay();
            }
        }

        // Logs the same values saveChangeData sends, including the day as index + 1.
        ShowLog.i("save", "----- certificateId=" + remindCertId
                + " remindCertName=" + remindCertName
                + " remindType=" + remindWays
                + " remindUnits=d "
                + " remindNumber=" + (dateSelShowLocation + 1)
                + " useThirdparty=" + thirdRemindWays
                + " thirdpartyTelephone=" + (thirdRemindWayPhone.isChecked() ? noteTv.getText().toString() : "null")
                + " thirdpartyEmail=" + (thirdRemindWayPush.isChecked() ? emailTv.getText().toString() : "null"));

        saveChangeData();
    }

    /**
     * 保存设置
     */
    private void saveChangeData() {
        // The save button stops taking clicks until saveSettingSuccess or loadDataFailed makes it
        // clickable again, so one save is in flight at a time.
        showLoading(false, "信息保存中...");

        doSaveTv.setClickable(false);
        if (presenter != null) {
            // A new reminder sends a null id. The unit is fixed at "d" and the number is index +
            // 1, so index 6 sends "7". The flag is "1" when any third-party way is checked, else
            // "0", and empty third-party fields go as null.
            presenter.saveChanges(
                     remindId == -1 ? null : remindId + ""
                    , remindCertId + ""
                    , remindWays
                    , "d"
                    , (dateSelShowLocation + 1) + ""
                    , thirdRemindWays.equals("") ? "0" : "1"
                    , thirdRemindWays.equals("") ? null : thirdRemindWays
                    , thirdPhone.equals("") ? null : thirdPhone
                    , thirdEmail.equals("") ? null : thirdEmail);
            // Only create mode sets type, so edits and certificate-based creates send no save
            // event.
            switch (type) {
                case 1:
                    MobclickAgent.onEvent(RemindSettingActivity.this, "click_alarm_save", "三类人员");
                    StatService.onEvent(RemindSettingActivity.this,"click_alarm_save","三类人员");
                    break;
                case 2:
                    MobclickAgent.onEvent(RemindSettingActivity.this, "click_alarm_save", "七大员");
                    StatService.onEvent(RemindSettingActivity.this,"click_alarm_save","七大员");
                    break;
                case 3:
                    MobclickAgent.onEvent(RemindSettingActivity.this, "click_alarm_save", "特种工");
                    StatService.onEvent(RemindSettingActivity.this,"click_alarm_save","特种工");
                    break;
            }
        }
    }

    /**
     * 弹出输入框对话框
     *
     * @param title          标题(text)
     * @param alreadyText    已经包含的text
     * @param inputServiceId 输入框标识id
     */
    private void showInputFragment(String title, String alreadyText, int inputServiceId) {
        // The request code is echoed back to setResultContent, and the field's current text
        // prefills the input.
        InputFragment inputFragment = new InputFragment();
        inputFragment.setRequestCode(inputServiceId);
        inputFragment.setTitle(title);
        inputFragment.setAlreadyText(alreadyText);
        inputFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 弹出列表选择框对话框
     *
     * @param stringList  列表字符串list
     * @param title       标题
     * @param showLoction 默认选中项
     * @param selType     选择类型id
     */
    private void showDialogFragment(List<String> stringList, String title, int showLoction, int selType) {
        // An empty certificate list shows a toast instead of an empty picker; the date list always
        // has 30 rows.
        if (selType == RemindSettingSelectFragment.SELTYPE_CERT && stringList.size() == 0){
            toast("暂无可提醒的证书，请稍后重试");
        } else {
            RemindSettingSelectFragment selectFragment = new RemindSettingSelectFragment();
            selectFragment.setDataLis(title, stringList, showLoction);
            // selType is handed to the picker so onSelected can tell which list the choice came
            // from.
            selectFragment.setOnRemindSettingSelListener(selType, this);
            selectFragment.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the picked contact's entry, reading column "data1" on each row so the last row
        // wins, then strips spaces: "138 0000 0000" becomes "13800000000".
        if (data != null) {
            Uri uri = data.getData();
            String num = null;
            // 创建内容解析者
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri,
                    null, null, null, null);
            while (cursor.moveToNext()) {
                num = cursor.getString(cursor.getColumnIndex("data1"));
            }
            cursor.close();
            num = num.replaceAll(" ", "");
            noteTv.setText(num);
            // The picked number is stored directly as the third-party phone and marks the form
            // changed.
            thirdPhone = num;

            hasChanged = true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any of the six boxes marks a change, but only the three self-reminder boxes rebuild
        // remindWays here; the third-party string is built at save time.
        hasChanged = true;
        switch (compoundButton.getId()) {
            case R.id.activity_remind_setting_remindWay_push:
                remindWays = checkRemindWay();
                break;
            case R.id.activity_remind_setting_remindWay_note:
                remindWays = checkRemindWay();
                break;
            case R.id.activity_remind_setting_remindWay_phone:
                remindWays = checkRemindWay();
                break;
        }
    }

    @Override
    public void onSelected(int selType, String content, int location) {
        hasChanged = true;
        switch (selType) {
            case RemindSettingSelectFragment.SELTYPE_DATE:
                remindDateTv.setText(content);
                // The stored index is sent as index + 1, so choosing "15日" at index 14 saves 15.
                dateSelShowLocation = location;
                ShowLog.i("position", "-----2 " + dateSelShowLocation);
                break;
            case RemindSettingSelectFragment.SELTYPE_CERT:
                certificateTv.setText(content);
                certificateTv.setTextColor(ContextCompat.getColor(this, R.color.c333333));
                certSelShowLocation = location;
                // The picker position indexes dataList directly because the picker rows were built
                // from dataList in the same order.
                remindCertId = dataList.get(certSelShowLocation).getId();
                break;
        }
    }

    @Override
    public void loadCertTypeSuccess(List<CertificateTypeModel> list) {
        // Appends to the list created empty in initEvent.
        dataList.addAll(list);
        hideLoading();
    }

    @Override
    public void saveSettingSuccess(int remindId, String msg) {
        // Clearing hasChanged stops the leave prompt. Create mode opens the reminder list and
        // finishes. Edit mode returns a result code to its caller. Certificate-create mode does
        // both, passing back the id from this callback.
        hideLoading();
        doSaveTv.setClickable(true);
        toast(msg);
        hasChanged = false;
        switch (optionType) {
            case OPTIONTYPE_CREATE:
                startActivity(new Intent(this, RemindActivity.class));
                finish();
                break;
            case OPTIONTYPE_REMINDCHANGE:
                // These are the result codes the calling screen receives for an edit and for a
                // certificate-based create.
                setResult(RemindActivity.RESULTCODE);
                // hasChanged is already false, so leaving here does not prompt.
                onBackPressed();
                break;
            case OPTIONTYPE_CERTCREATE:
                startActivity(new Intent(this, RemindActivity.class));

                Intent intent = new Intent();
                // This is the remindId parameter of the callback, which hides the field of the
                // same name.
                intent.putExtra("remindId", remindId);
                setResult(MyCertificateActivity.RESULTCODE, intent);
                finish();

                break;
        }
    }

    @Override
    public void loadSingleRemindSuccess(SingleRemindModel model) {
        certificateTv.setText(notNull(model.getCertificateName()));
        certificateTv.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        // Keeps the stored certificate id, so a re-save updates the same certificate.
        remindCertId = model.getCertificateId();
        // Checking boxes fires onCheckedChanged, which rebuilds remindWays and sets hasChanged;
        // the flag is cleared again at the end of this method.
        setChecks(notNull(model.getRemindType()), notNull(model.getThirdpartyType()));
        // A stored number n maps back to index n - 1, so 7 gives index 6 and the label "7日".
        dateSelShowLocation = (model.getRemindNumber() - 1);
        remindDateTv.setText((dateSelShowLocation + 1) + "日");
        // The sent fields follow the views, so re-saving keeps the stored contacts.
        thirdEmail = notNull(model.getThirdpartyEmail());
        thirdPhone = notNull(model.getThirdpartyTelephone());
        emailTv.setText(thirdEmail);
        noteTv.setText(thirdPhone);
        hideLoading();
        hasChanged = false;
    }

    /**
     * 根据已保存的提醒方式勾选对应的选项框
     *
     * @param remindWays      提醒方式
     * @param thirdRemindWays 短信/电话(第三方)提醒方式
     */
    private void setChecks(String remindWays, String thirdRemindWays) {
        // Each way is matched by its digit anywhere in the string, so "1,3" checks push and phone.
        // Boxes are only checked here, never unchecked.
        if (remindWays.contains("1")) {
            remindWayPush.setChecked(true);
        }
        if (remindWays.contains("2")) {
            remindWayNote.setChecked(true);
        }
        if (remindWays.contains("3")) {
            remindWayPhone.setChecked(true);
        }
        if (thirdRemindWays.contains("1")) {
            thirdRemindWayPush.setChecked(true);
        }
        if (thirdRemindWays.contains("2")) {
            thirdRemindWayNote.setChecked(true);
        }
        if (thirdRemindWays.contains("3")) {
            thirdRemindWayPhone.setChecked(true);
        }
    }

    @Override
    public void loadDataFailed(String errorMsg) {
        // Shared failure path for loads and saves; it makes the save button clickable again so the
        // user can retry.
        hideLoading();
        doSaveTv.setClickable(true);
        toast(errorMsg);
    }

    /**
     * 检查勾选的提醒方式
     */
    private String checkRemindWay() {
        // Codes always come in the order 1, 2, 3 with commas only between them: note and phone
        // give "2,3", and nothing checked gives "". setChecks reads this format back.
        StringBuilder stringBuilder = new StringBuilder();
        if (remindWayPush.isChecked()) {
            stringBuilder.append("1");
        }
        if (remindWayNote.isChecked()) {
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append("2");
            } else {
                stringBuilder.append(",2");
            }
        }
        if (remindWayPhone.isChecked()) {
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append("3");
            } else {
                stringBuilder.append(",3");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 检查勾选的第三方提醒方式
     */
    private String checkThirdRemindWay() {
        // Same encoding as checkRemindWay, applied to the third-party boxes.
        StringBuilder stringBuilder = new StringBuilder();
        if (thirdRemindWayPush.isChecked()) {
            stringBuilder.append("1");
        }
        if (thirdRemindWayNote.isChecked()) {
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append("2");
            } else {
                stringBuilder.append(",2");
            }
        }
        if (thirdRemindWayPhone.isChecked()) {
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append("3");
            } else {
                stringBuilder.append(",3");
            }
        }
        return stringBuilder.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen goes away.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * 自动隐藏软件盘
     */
    private void hideSoftInput() {
        // With no decor view yet there is no window token, so nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void setResultContent(int resultCode, String editContent, EditText editText) {
        // Code 11 is the email input and 12 the phone input; empty text clears the field and its
        // stored value.
        hideSoftInput();
        hasChanged = true;
        switch (resultCode) {
            case 11:
                if (editContent.equals("")) {
                    thirdEmail = editContent;
                    emailTv.setText(editContent);
                } else {
                    // Only a valid or empty value updates thirdEmail. An invalid one reopens the
                    // input with the field's previous text.
                    if (CommonUtils.isValidEmail(editContent)) {
                        thirdEmail = editContent;
                        emailTv.setText(editContent);
                    } else {
                        toast("您输入的Email不合法，请重新输入");
                        showInputFragment("请输入Email", emailTv.getText().toString(), 11);
                    }
                }
                break;
            case 12:
                if (editContent.equals("")) {
                    thirdPhone = editContent;
                    noteTv.setText(editContent);
                } else {
                    // Only a valid number or empty text updates thirdPhone. An invalid one reopens
                    // the input with the field's previous text.
                    if (CommonUtils.isValidPhoneNumber(editContent)) {
                        thirdPhone = editContent;
                        noteTv.setText(editContent);
                    } else {
                        toast("您输入的手机号码不合法，请重新输入");
                        showInputFragment("请输入手机号码", noteTv.getText().toString(), 12);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved changes the back key is consumed and the save prompt is shown; otherwise it
        // behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanged) {
                showDoSaveDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDoSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("当前提示设置尚未保存，是否进行保存？");
        builder.setIcon(R.mipmap.app_icon);
        // Saving goes through doSave, so a failed check leaves the user on the screen with its
        // toast. The double-click guard keeps repeated taps from starting two saves.
        builder.setPositiveButton("立即保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    doSave();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves without saving.
                onBackPressed();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two analytics agents are paired here and in onPause to track when this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
