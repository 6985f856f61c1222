/*
 * Shows one page of a three-page guide: newInstance stores the page index in the arguments, and
 * initEvent reads it back to pick the background image from pics. Only the last page, index 2,
 * reacts to taps. A tap opens MainActivity when SP reports a saved login and LoginActivity
 * otherwise, then finishes the host activity. onResume and onPause report page start and end to
 * two analytics services under the class name.
 */
package com.pelvizo.exercise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.ui.activity.LoginActivity;
import com.pelvizo.exercise.ui.base.BaseFragment;

/**
 * 引导页面   3个
 */

public class GuideFragment extends BaseFragment {
    /**
     * Argument key written by newInstance and read back by initEvent.
     */
    private static final String POSITION = "position";
    //图片数组
    private static final int[] pics = {
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
    };

    @BindView(R.id.fragment_guide_background)
    RelativeLayout bgLayout;

    /**
     * Index of this page; valid values are 0 to 2, matching the entries of pics.
     */
    private int mPosition;

    /**
     * 传递信息
     *
     * @param position 第几页
     * @return GuideFragment
     */
    public static GuideFragment newInstance(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // An index outside 0 to 2 matches no case, leaving the layout with no background image and
        // no tap handler.
        mPosition = (int) getArguments().get(POSITION);
        switch (mPosition) {
            case 0:
                bgLayout.setBackgroundResource(pics[0]);
                break;
            case 1:
                bgLayout.setBackgroundResource(pics[1]);
                break;
            case 2:
                bgLayout.setBackgroundResource(pics[2]);
                bgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SP.getLogin(getContext())) {
                            Intent i = new Intent(getActivity(), MainActivity.class);
                            startActivity(i);
                            // Finishing after startActivity removes the guide from the back stack,
                            // so Back does not return to it.
                            getActivity().finish();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, both keyed by the class name.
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
