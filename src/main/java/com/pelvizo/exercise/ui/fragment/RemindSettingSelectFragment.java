/*
 * Bottom-sheet dialog that lets the user pick one string from a wheel and hands the choice back.
 * The caller must call setDataLis and setOnRemindSettingSelListener before showing it.
 * onCreateView then loads the title, items and starting position into the wheel. The wheel
 * callback updates showLocation and selectedStr, and the finish tap passes selType, that string
 * and that position to the listener.
 */
package com.pelvizo.exercise.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.listener.OnRemindSettingSelListener;
import com.pelvizo.exercise.ui.view.BEWheelView;
import com.pelvizo.exercise.util.ShowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选取
 */

public class RemindSettingSelectFragment extends DialogFragment {

    /**
     * Values a caller can pass as the type. The dialog only hands the type back unchanged with the
     * selection.
     */
    public static final int SELTYPE_DATE = 0x44;
    public static final int SELTYPE_CERT = 0x45;

    @BindView(R.id.fragment_remind_setting_titleTv)
    TextView titleTv;
    @BindView(R.id.fragment_remind_setting_beWheelView)
    BEWheelView wheelview;

    private String title = "";
    private List<String> dataList;

    private int selType = -1;
    private int showLocation = -1;
    /**
     * Stays empty until the wheel reports a selection, so finishing without scrolling reports ""
     * together with the starting position.
     */
    private String selectedStr = "";

    private OnRemindSettingSelListener onRemindSettingSelListener;

    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: the window is pinned to the bottom at full width, with the
        // dialog animation and a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.dialog_fragment_animation;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * The list is copied, so later changes to the caller's list do not reach the wheel. A null
     * list throws here. showLeft is the index selected when the wheel appears.
     */
    public void setDataLis(String title, List<String> list, int showLeft) {
        this.title = title;
        dataList = new ArrayList<>();
        dataList.addAll(list);
        showLocation = showLeft;
    }

    public void setOnRemindSettingSelListener(int type, OnRemindSettingSelListener onRemindSettingSelListener) {
        selType = type;
        this.onRemindSettingSelListener = onRemindSettingSelListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_remind_setting_select, null);
            unbinder = ButterKnife.bind(this, rootView);
        }
        initEvent();
        return rootView;
    }


    private void initEvent() {
        titleTv.setText(title);
        wheelview.setOffset(3);
        // dataList is only set by setDataLis, which must run before the dialog is shown.
        wheelview.setItems(dataList);
        wheelview.setSeletion(showLocation);
        wheelview.setOnwheelviewListener(new BEWheelView.OnwheelviewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel's index carries the offset of 3 set above, so the offset is
                // subtracted: index 5 is stored as position 2. That position is also where the
                // wheel starts if this instance is shown again.
                showLocation = selectedIndex - 3;
                selectedStr = item;
                ShowLog.i("position","-----1 "+showLocation);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The views are unbound, so showing this dialog again inflates and binds anew.
        rootView = null;
    }

    @OnClick(R.id.fragment_remind_setting_finishTv)
    public void onViewClicked() {
        // Without a listener, the tap does nothing and the dialog stays open.
        if (onRemindSettingSelListener != null) {
            onRemindSettingSelListener.onSelected(selType, selectedStr,showLocation);
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        /** MobclickAgent.onPageEnd 在onPause 中调用 */
        MobclickAgent.onPageEnd(getClass().getName());
        StatService.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        /** MobclickAgent.onPageStart 在onResume 中调用 */
        MobclickAgent.onPageStart(getClass().getName());
        StatService.onPageStart(getContext(), getClass().getName());
    }
}
