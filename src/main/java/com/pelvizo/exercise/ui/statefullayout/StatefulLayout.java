/*
 * Vertical LinearLayout that toggles between its single XML child and a state view it inflates and
 * appends itself. Each show method hides one of the two and shows the other. Loading, empty and
 * error share showState, which differ only in the progress bar, the message and the optional retry
 * button.
 */
package com.pelvizo.exercise.ui.statefullayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvizo.exercise.R;

/**
 * 状态布局：XML 中唯一的子布局是内容，另有一个状态视图（加载中、空数据、加载失败带重试），
 * 二者之间切换显示。
 */
public class StatefulLayout extends LinearLayout {

    private static final String LOADING = "加载中...";
    private static final String EMPTY = "暂无数据";
    private static final String ERROR = "加载失败，请稍后重试";

    private View content;
    private View stateView;
    private ProgressBar stateProgress;
    private TextView stateMessage;
    private Button stateButton;

    /**
     * Only the XML constructor exists; every field the show methods use is set in onFinishInflate,
     * which runs only after inflation.
     */
    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The single child from the XML is the content; the state view is added after it.
        content = getChildAt(0);
        // Inflated with this as parent but not attached, so it gets LinearLayout params, then
        // appended as the second child below the content.
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.view_stateful, this, false);
        stateProgress = (ProgressBar) stateView.findViewById(R.id.view_stateful_progress);
        stateMessage = (TextView) stateView.findViewById(R.id.view_stateful_message);
        stateButton = (Button) stateView.findViewById(R.id.view_stateful_retry);
        stateView.setVisibility(GONE);
        addView(stateView);
    }

    public void showContent() {
        // The state view keeps its last message and listener; the next showState call overwrites
        // them.
        stateView.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }

    public void showLoading() {
        showLoading(LOADING);
    }

    public void showLoading(String message) {
        showState(true, message, null);
    }

    public void showEmpty() {
        showEmpty(EMPTY);
    }

    public void showEmpty(String message) {
        showState(false, message, null);
    }

    public void showError(OnClickListener retryListener) {
        showError(ERROR, retryListener);
    }

    public void showError(String message, OnClickListener retryListener) {
        showState(false, message, retryListener);
    }

    /**
     * Hides the content and shows the state view: the progress only while loading, the retry
     * button only when a listener is given.
     */
    private void showState(boolean loading, String message, OnClickListener retryListener) {
        content.setVisibility(GONE);
        stateProgress.setVisibility(loading ? VISIBLE : GONE);
        stateMessage.setText(message);
        // Loading and empty pass null here, which also clears a retry listener left from an
        // earlier error.
        stateButton.setOnClickListener(retryListener);
        stateButton.setVisibility(retryListener != null ? VISIBLE : GONE);
        stateView.setVisibility(VISIBLE);
    }
}
