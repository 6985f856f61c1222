/*
 * Builds a title bar by inflating a fixed layout into itself, binding its parts with ButterKnife
 * and applying three XML attributes during construction. Callers can then change the title, the
 * back area's visibility and click listener, and the right area's text, icon, icon size and click
 * listener. The right text and icon setters both end in updateRightLayout, so the right container
 * shows only while at least one of its two children is visible.
 */
package com.pelvizo.exercise.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvizo.exercise.R;

/**
 * 通用标题栏：左侧返回区、居中标题、右侧文字或图标区。
 * XML 属性 headerTitle、headerRightText、headerShowBack（默认 true）。
 */
public class DefaultHeaderLayout extends RelativeLayout {

    @BindView(R.id.default_headerLayout_backLayout)
    RelativeLayout defaultHeaderLayoutBackLayout;
    @BindView(R.id.default_headerLayout_titleLayout_title)
    TextView titleTv;
    @BindView(R.id.default_headerLayout_titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.default_headerLayout_rightLayoutIv)
    ImageView rightLayoutIv;
    @BindView(R.id.default_headerLayout_rightLayout)
    RelativeLayout rightLayout;
    @BindView(R.id.default_headerLayout_rightLayoutTv)
    TextView rightTv;

    public DefaultHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views to this layout, so the views bound
        // below exist only after this call.
        LayoutInflater.from(context).inflate(R.layout.view_default_header, this);
        ButterKnife.bind(this);
        // A background given in the XML wins over the default blue.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.pelvizo_blue));
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultHeaderLayout);
        // A missing headerTitle reads as null, which leaves the title empty.
        titleTv.setText(a.getString(R.styleable.DefaultHeaderLayout_headerTitle));
        // Going through setRightTv hides the right text when headerRightText is absent and updates
        // the right area at once.
        setRightTv(a.getString(R.styleable.DefaultHeaderLayout_headerRightText));
        setBackLayoutVisible(a.getBoolean(R.styleable.DefaultHeaderLayout_headerShowBack, true));
        // The TypedArray goes back to the system here and can't be read afterwards.
        a.recycle();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        defaultHeaderLayoutBackLayout.setOnClickListener(listener);
    }

    public void setBackLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden back area takes no room.
        defaultHeaderLayoutBackLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 右侧文字，空串或 null 时隐藏
     */
    public void setRightTv(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        updateRightLayout();
    }

    /**
     * 右侧图标
     */
    public void setRightLayoutIvBg(int resId) {
        rightLayoutIv.setImageResource(resId);
        // Setting an icon always shows it, and only setRightTv hides a child here, so the right
        // area stays visible from then on.
        rightLayoutIv.setVisibility(VISIBLE);
        updateRightLayout();
    }

    /**
     * 右侧图标的宽高，单位 px
     */
    public void setRightIvParams(int size) {
        // The icon's layout params come from the inflated layout. Both sides get the same pixel
        // value, and setLayoutParams requests a new layout.
        ViewGroup.LayoutParams params = rightLayoutIv.getLayoutParams();
        params.width = size;
        params.height = size;
        rightLayoutIv.setLayoutParams(params);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * The right area shows only while it has a text or an icon.
     */
    private void updateRightLayout() {
        boolean hasContent = rightTv.getVisibility() == VISIBLE || rightLayoutIv.getVisibility() == VISIBLE;
        rightLayout.setVisibility(hasContent ? VISIBLE : GONE);
    }
}
