/*
 * Dialog for reporting a problem with one question: the user ticks any of four reasons and
 * confirms. setTitle stores the question index and a type before the dialog is shown. onCreateView
 * styles the window, builds the title and hides the second and third reasons when the type is 1. A
 * tap on a reason's row toggles its checkbox. Confirm joins the ticked labels into one
 * comma-separated string for the host activity, which must implement OnReportErrorEnsureListener.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.listener.OnReportErrorEnsureListener;

/**
 * 题目报错
 */

public class ReportErrorsFragment extends DialogFragment {

    @BindView(R.id.fragment_reporterror_titleTv)
    TextView titleTv;
    @BindView(R.id.fragment_reporterror_cbx1)
    CheckBox cbx1;
    @BindView(R.id.fragment_reporterror_cbx2)
    CheckBox cbx2;
    @BindView(R.id.fragment_reporterror_cbx3)
    CheckBox cbx3;
    @BindView(R.id.fragment_reporterror_cbx4)
    CheckBox cbx4;
    @BindView(R.id.fragment_reporterror_cbxLayout2)
    LinearLayout cbxLayout2;
    @BindView(R.id.fragment_reporterror_cbxLayout3)
    LinearLayout cbxLayout3;

    private View rootView;
    private Unbinder unbinder = null;
    /**
     * Zero-based question index; the title shows index + 1.
     */
    private int index = 0;
    /**
     * A value of 1 hides reasons 2 and 3; any other value shows all four.
     */
    private int type = 0;
    private OnReportErrorEnsureListener onReportErrorEnsureListener;


    public void setTitle(int index, int type) {
        this.index = index;
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window has a transparent background, closes on a tap outside, sits at the top
        // centre, and is full width and as tall as its content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_report_errors, null);
            unbinder = ButterKnife.bind(this, rootView);
        }

        // The host activity is cast to the listener here. A host that does not implement it throws
        // ClassCastException when the dialog opens.
        onReportErrorEnsureListener = (OnReportErrorEnsureListener) getActivity();
        // Index 0 gives "第1题报错".
        titleTv.setText("第" + (index + 1) + "题报错");

        if (type == 1) {
            cbxLayout2.setVisibility(View.GONE);
            cbxLayout3.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick({R.id.fragment_reporterror_cbxLayout1, R.id.fragment_reporterror_cbxLayout2, R.id.fragment_reporterror_cbxLayout3,
            R.id.fragment_reporterror_cbxLayout4, R.id.fragment_reporterror_ensureTv, R.id.fragment_reporterror_cancleTv})
    public void onViewClicked(View view) {
        // A tap anywhere on a reason's row flips that row's checkbox, so the whole row acts as one
        // target. Confirm checks and sends the report; cancel only closes.
        switch (view.getId()) {
            case R.id.fragment_reporterror_cbxLayout1:
                if (cbx1.isChecked()) {
                    cbx1.setChecked(false);
                } else {
                    cbx1.setChecked(true);
                }
                break;
            case R.id.fragment_reporterror_cbxLayout2:
                if (cbx2.isChecked()) {
                    cbx2.setChecked(false);
                } else {
                    cbx2.setChecked(true);
                }
                break;
            case R.id.fragment_reporterror_cbxLayout3:
                if (cbx3.isChecked()) {
                    cbx3.setChecked(false);
                } else {
                    cbx3.setChecked(true);
                }
                break;
            case R.id.fragment_reporterror_cbxLayout4:
                if (cbx4.isChecked()) {
                    cbx4.setChecked(false);
                } else {
                    cbx4.setChecked(true);
                }
                break;
            case R.id.fragment_reporterror_ensureTv:
                checkString();
                break;
            case R.id.fragment_reporterror_cancleTv:
                dismiss();
                break;
        }
    }


    /**
     * Builds the report in the fixed order 1 to 4 and puts a comma before every label except the
     * first. Ticking reasons 1 and 3 gives "文字内容错误,解析错误". With nothing ticked, it shows a toast
     * and keeps the dialog open. Otherwise it notifies the listener, if one is set, and closes.
     */
    private void checkString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (cbx1.isChecked()) {
            stringBuilder.append("文字内容错误");//1
        }

        if (cbx2.isChecked()) {
            if (stringBuilder.toString().length() != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("答案错误");//2
        }
        if (cbx3.isChecked()) {
            if (stringBuilder.toString().length() != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("解析错误");//3
        }
        if (cbx4.isChecked()) {
            if (stringBuilder.toString().length() != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("其他");//4
        }

        if (stringBuilder.toString().length() == 0) {
            Toast.makeText(getContext(), "请选择要报错的选项", Toast.LENGTH_SHORT).show();
        } else {
            if (onReportErrorEnsureListener != null) {
                onReportErrorEnsureListener.onReportErrorEnsure(stringBuilder.toString());
            }
            dismiss();
        }
    }
}
