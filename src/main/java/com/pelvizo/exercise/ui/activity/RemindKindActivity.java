/*
 * Lets the user choose one of three reminder categories. Each category starts the reminder
 * settings screen in create mode with its own number, 1, 2 or 3, and logs the same event id with a
 * category label to both analytics services. The header's right-hand text opens the user's
 * reminder list.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.UIManager;

public class RemindKindActivity extends BaseActivity {

    @BindView(R.id.activity_remind_kind_headerLayout)
    DefaultHeaderLayout headerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_kind);

        bindbutterknife();

        initHeaderLayout();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        headerLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerLayout.setTitle("提醒分类");
        headerLayout.setRightTv("我的提醒");

        headerLayout.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a quick second tap from starting the reminder list twice.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startActivity(new Intent(RemindKindActivity.this, RemindActivity.class));
                }
            }
        });
    }

    /**
     * One handler serves all three layouts and branches on the id of the clicked view.
     */
    @OnClick({R.id.activity_remind_kind_layout1, R.id.activity_remind_kind_layout2, R.id.activity_remind_kind_layout3})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.activity_remind_kind_layout1: {
                // The third argument is the only thing that differs between the three settings
                // screens started here; the event label below carries the matching category name.
                UIManager.jump2RemindSettingActivity(RemindKindActivity.this,
                        RemindSettingActivity.OPTIONTYPE_CREATE, 1);
                MobclickAgent.onEvent(RemindKindActivity.this, "click_alarm_category", "三类人员");
                StatService.onEvent(RemindKindActivity.this, "click_alarm_category", "三类人员");
            }
            break;

            case R.id.activity_remind_kind_layout2: {
                UIManager.jump2RemindSettingActivity(RemindKindActivity.this,
                        RemindSettingActivity.OPTIONTYPE_CREATE, 2);
                MobclickAgent.onEvent(RemindKindActivity.this, "click_alarm_category", "七大员");
                StatService.onEvent(RemindKindActivity.this, "click_alarm_category", "七大员");
            }
            break;

            case R.id.activity_remind_kind_layout3: {
                UIManager.jump2RemindSettingActivity(RemindKindActivity.this,
                        RemindSettingActivity.OPTIONTYPE_CREATE, 3);
                MobclickAgent.onEvent(RemindKindActivity.this, "click_alarm_category", "特种工");
                StatService.onEvent(RemindKindActivity.this, "click_alarm_category", "特种工");
            }

            break;

            default:
                break;
        }
    }

    /**
     * The analytics session is resumed here and paused in onPause, keeping the page timing paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
