/*
 * Shows the signed-in user's name and round avatar on the personal tab, and turns taps on its rows
 * into screens to open. Each time the tab shows, onResume reads the login state, name and avatar
 * URL from SP. It also opens the page in the two analytics services, and onPause closes it. The
 * certificate row is the one tap that asks the server: it shows a loading view and calls the
 * presenter made in initEvent, whose answer comes back through loadDataSucceed or loadDataFailed,
 * both of which hide the loading. The share methods write the app icon to a JPEG on external
 * storage and hand that file's path to the share dialog.
 */
package com.pelvizo.exercise.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.presenter.MainSearchFragmentPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.activity.IdentityBindActivity;
import com.pelvizo.exercise.ui.activity.MistakeListActivity;
import com.pelvizo.exercise.ui.activity.MyCertificateActivity;
import com.pelvizo.exercise.ui.activity.MyCollectionActivity;
import com.pelvizo.exercise.ui.activity.MyIdentityActivity;
import com.pelvizo.exercise.ui.activity.MyInterestActivity;
import com.pelvizo.exercise.ui.activity.MyQuestionActivity;
import com.pelvizo.exercise.ui.activity.PersonalCenterActivity;
import com.pelvizo.exercise.ui.activity.RemindActivity;
import com.pelvizo.exercise.ui.activity.SettingsActivity;
import com.pelvizo.exercise.ui.base.BaseFragment;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.exercise.util.ShowLog;
import com.pelvizo.exercise.util.UIManager;
import com.pelvizo.exercise.util.glideConfiguration.GlideUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainPersonalFragment extends BaseFragment implements ICommonCallback<MyIdentityModel>{
    @BindView(R.id.fragment_main_4th_usericon_iv)
    ImageView userIcon;
    @BindView(R.id.fragment_main_4th_nickname_tv)
    TextView nicknameText;
    @BindView(R.id.fragment_main_4th_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_main_4th_question_layout)
    LinearLayout questionLayout;
    @BindView(R.id.fragment_main_4th_collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.fragment_main_4th_error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.fragment_main_4th_setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.fragment_main_5th_interest_layout)
    LinearLayout interestLayout;
    @BindView(R.id.fragment_main_4th_exam_layout)
    LinearLayout examLayout;

    /**
     * Holds the icon last decoded by a share method before it is written to disk.
     */
    private Bitmap bitmap;
    /**
     * Set in initEvent, used by the certificate row and disposed in onDestroyView, which checks it
     * for null first.
     */
    private MainSearchFragmentPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_personal;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        presenter = new MainSearchFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out, only the name text changes and the avatar view is left as it is. Logged in,
        // the avatar is loaded only for a non-empty URL, so with an empty URL the view keeps
        // whatever image it already shows.
        if (!SP.getLogin(getContext())) {
            nicknameText.setText(R.string.not_logined);
        } else {
            nicknameText.setText(SP.getUserName(getContext()));
            if (!SP.getUserPortraiturl(getContext()).equals(""))
                GlideUtils.showCircle(getContext(),SP.getUserPortraiturl(getContext()),userIcon);
        }
        // The class name is the page key, and onPause ends the same key, so each pair of calls
        // brackets one visible period of this tab.
        MobclickAgent.onPageStart(this.getClass().getName());
        StatService.onPageStart(getContext(), this.getClass().getName());
    }


    /**
     * All eleven listed ids share one handler, and each has its own case below.
     */
    @OnClick({R.id.fragment_main_4th_question_layout, R.id.fragment_main_4th_toolbar, R.id.fragment_main_4th_error_layout, R.id.fragment_main_4th_collect_layout, R.id.fragment_main_4th_setting_layout, R.id.fragment_main_5th_interest_layout, R.id.fragment_main_4th_exam_layout, R.id.fragment_main_4th_intensifyExe_layout, R.id.fragment_main_4th_myCert_layout, R.id.fragment_main_4th_myIdentity_layout, R.id.fragment_main_4th_myRemind_layout})
    public void onViewClicked(View view) {
        // A tap that the helper reports as a double click is dropped, so one quick double tap
        // opens only one screen.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.fragment_main_4th_question_layout:
                    startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                    break;
                case R.id.fragment_main_4th_toolbar:
                    startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                    break;
                case R.id.fragment_main_4th_error_layout:
                    startActivity(new Intent(getActivity(), MistakeListActivity.class));
                    break;
                case R.id.fragment_main_4th_collect_layout:
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                    break;
                case R.id.fragment_main_4th_setting_layout:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
                case R.id.fragment_main_5th_interest_layout:
                    startActivity(new Intent(getActivity(), MyInterestActivity.class));
                    break;
                case R.id.fragment_main_4th_exam_layout:
                    // This row opens the certificate screen at once, without the identity check
                    // that the myCert row below makes first.
                    startActivity(new Intent(getContext(), MyCertificateActivity.class));
                    break;
                case R.id.fragment_main_4th_intensifyExe_layout:
                    UIManager.jump2IntensifyExercise(getContext(), 99);
                    break;
                case R.id.fragment_main_4th_myCert_layout:
                    // The loading shown here is hidden in loadDataSucceed or loadDataFailed,
                    // whichever the presenter calls with its answer.
                    showLoading(false);
                    presenter.checkUserAuthority();
                    break;
                case R.id.fragment_main_4th_myIdentity_layout:
                    startActivity(new Intent(getActivity(), MyIdentityActivity.class));
                    break;
                case R.id.fragment_main_4th_myRemind_layout:
                    startActivity(new Intent(getContext(), RemindActivity.class));
                    break;
            }
        }
    }

    /**
     * 保存文件
     */
    public void saveBitmapFile(Bitmap bm) {
        // mkdir creates only the last folder, and its result is not checked. If the folder is
        // still missing, opening the stream below throws an IOException, which is caught and
        // printed, and no file is written.
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/cn.bocweb.cz/");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String SAVE_PIC_PATH = Environment.getExternalStorageDirectory() + "/cn.bocweb.cz/";
        String SAVE_REAL_PATH = SAVE_PIC_PATH + "pelvizo.jpg";
        // Every call writes to the same file name and replaces the last image. try-with-resources
        // closes the stream even when compress or flush fails.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(SAVE_REAL_PATH))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showShare2() {
        String shareUrl = "http://sharesdk.cn";
        ShowLog.e("adf", "----- " + shareUrl);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
//分享title
        oks.setTitle("小锤1号在手，建筑考试无忧");

        oks.setTitleUrl(shareUrl);
        oks.setText("名师授课，海量习题，在线交流解疑，鞭策你实现建造师的梦想");

        // The icon is written to disk before the path is passed on, so setImagePath names a file
        // that has just been written.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        saveBitmapFile(bitmap);
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/cn.bocweb.cz/pelvizo.jpg");
        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);

// 启动分享GUI
        oks.show(getContext());
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("我是分享文本6666");

        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        // As in showShare2, the file is written first, then its path is given to the share dialog.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        saveBitmapFile(bitmap);
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/cn.bocweb.cz/pelvizo.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(getContext());
    }

    @Override
    public void loadDataSucceed(MyIdentityModel data) {
        // A null model, a null identity or an empty identity all lead to the bind prompt. Only a
        // non-empty identity, such as "A1", opens the certificate screen.
        hideLoading();
        if (data == null || data.getIdentity() == null || data.getIdentity().isEmpty())
            showComfirmDialog();
        else
            startActivity(new Intent(getContext(), MyCertificateActivity.class));
    }

    @Override
    public void loadDataFailed(String message) {
        hideLoading();
        // The message comes from the presenter as it is, and nothing is retried.
        toast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * Confirming closes the dialog and opens the identity-binding screen. Cancelling only closes
     * it, so the user stays on this tab.
     */
    private void showComfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        builder.setMessage("您尚未绑定身份信息，前往绑定?");
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(),IdentityBindActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        StatService.onPageEnd(getContext(), this.getClass().getName());


    }
}
