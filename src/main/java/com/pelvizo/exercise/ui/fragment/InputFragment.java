/*
 * Dialog that shows a title and an editable text field with the soft keyboard opened, and hands
 * the entered text back to the host activity. Callers set requestCode, title and alreadyText
 * before showing it. onCreateView copies the title and text into the views and casts the host
 * activity to InputServiceListener. The check button sends the text with requestCode through
 * setResultContent and dismisses, but for request code 1 it first requires a valid email; the
 * close button only dismisses. Whenever the view is destroyed, the listener also receives request
 * code 0 with an empty string.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.util.CommonUtils;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;

/**
 * 带发送按钮能输入和显示文字的DialogFragment
 */

public class InputFragment extends DialogFragment {
    @BindView(R.id.fragmentInput_edittext)
    EditText inputEditText;
    @BindView(R.id.fragmentInput_titleTv)
    TextView titleTv;

    private View rootView;
    private InputServiceListener inputServiceListener;
    /**
     * Stays -1 when the caller sets none; it is passed back unchanged in setResultContent, and the
     * value 1 turns on email checking in ensure.
     */
    private int requestCode = -1;
    private String title = "";
    /**
     * Must not be null by the time onCreateView runs, since its length is used to place the
     * cursor.
     */
    private String alreadyText = "";

    /**
     * 获取请求码
     *
     * @return 请求码
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 设置请求码 自定义 用于判断修改哪里内容
     *
     * @param requestCode 请求码
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 设置弹框的标题
     *
     * @param title 要设置的标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取的标题
     *
     * @return 获取的标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置输入框中的文字
     * @param alreadyText 文字
     */
    public void setAlreadyText(String alreadyText) {
        this.alreadyText = alreadyText;
    }

    /**
     * 获取输入框中的文字
     * @return 输入框中的文字
     */
    public String getAlreadyText() {
        return alreadyText;
    }

    /**
     * DialogFragment显示的View创建
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return 自定义的DialogFragment显示的View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated view is reused if this instance creates its view again, so the title and
        // text below are reapplied each time.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_input, null);
        // Throws ClassCastException if the host activity does not implement InputServiceListener.
        inputServiceListener = (InputServiceListener) getActivity();
        ButterKnife.bind(this, rootView);
        showSoftInput();
        ShowLog.i("title", "-----title " + title + "  already " + alreadyText);
        titleTv.setText(title);
        inputEditText.setText(alreadyText);
        // Puts the cursor after the prefilled text, for example at index 5 for a five-character
        // string.
        inputEditText.setSelection(alreadyText.length());
        return rootView;
    }

    /**
     * 监听输入框
     */
    public interface InputServiceListener {
        /**
         * 当传递过来输入框中的值的时候回调此方法
         *
         * @param requestCode 请求码
         * @param content     输入框的内容
         * @param editText    输入框
         */
        void setResultContent(int requestCode, String content, EditText editText);
    }

    /**
     * 关闭输入法和本Dialog
     */
    @OnClick(R.id.fragmentInput_closeIv)
    void close() {
        // A tap that NoDoubleClickUtils reports as a double click is ignored, so a fast double tap
        // dismisses only once.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            hideSoftInput();
            dismiss();
        }
    }

    /**
     * 关闭键盘，并将输入框中的内容回调给外界监听者
     */
    @OnClick(R.id.fragmentInput_checkLayout)
    void ensure() {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            ShowLog.i("tag", "------ensure");
            // Only request code 1 is validated; an invalid address shows a toast, keeps the dialog
            // open and sends nothing to the listener.
            if (requestCode == 1 && !CommonUtils.isValidEmail(inputEditText.getText().toString())) {
                Toast.makeText(getActivity(), "不是有效邮箱地址", Toast.LENGTH_SHORT).show();
            } else {
                // The keyboard is hidden while inputEditText still has its window token, before
                // dismiss tears the view down.
                hideSoftInput();
                inputServiceListener.setResultContent(requestCode, inputEditText.getText().toString(), inputEditText);
                dismiss();
            }
        }
    }

    /**
     * Dialog对应的视图被清除调用的方法 释放资源、清除数据
     */
    @Override
    public void onDestroyView() {
        ShowLog.i("tag", "------onDestroyView");
        // This runs on every teardown, including after ensure, so the listener first gets the real
        // result and then code 0 with an empty string.
        inputServiceListener.setResultContent(0, "", inputEditText);
        super.onDestroyView();
    }

    /**
     * 关闭输入法
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 打开输入法
     */
    private void showSoftInput() {
        // Requests the keyboard for inputEditText and then toggles it with SHOW_FORCED;
        // onCreateView calls this before returning the view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        StatService.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        StatService.onPageStart(getContext(), this.getClass().getName());
    }
}
