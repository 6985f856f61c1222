/*
 * Shared base for the app's activities. onCreate creates the swipe-back layout and registers with
 * EventBus, onPostCreate attaches that layout, and onDestroy unregisters, closes the loading
 * dialog and unbinds ButterKnife, so subclasses must call super in each. setContentView wraps the
 * layout under a status-bar-high strip unless needAddBar was cleared first. Subclasses call
 * bindbutterknife, initHeaderLayout and initEvent themselves; the last two do nothing here. Pushed
 * messages arrive as BaseEventModel, and parseBaseEventModel shows them as a dialog only in a
 * resumed activity.
 */
package com.pelvizo.exercise.ui.base;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.CustomJpushMessageModel;
import com.pelvizo.exercise.data.model.FunctionParamesModel;
import com.pelvizo.exercise.presenter.BasePresenter;
import com.pelvizo.exercise.ui.swipebacklayout.SwipeBackActivityBase;
import com.pelvizo.exercise.ui.swipebacklayout.SwipeBackLayout;
import com.pelvizo.exercise.util.AddStatusBarPadding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面的基类：状态栏色条、左滑返回、ButterKnife、加载框、Toast、权限、EventBus推送弹窗等公共功能。
 */
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {

    /**
     * Reuses the presenter's data-error text so both layers show the same message.
     */
    public static final String DATAERROR = BasePresenter.DATAREEOR;
    public static final String NODATA = "暂无数据";
    public static final String NOMOREDATA = "没有更多数据";

    private static final String LOADING_MSG = "加载中...";

    /**
     * 为true时，setContentView在内容上方加一条状态栏高度的蓝色色条（状态栏设为透明）。
     * 自己处理状态栏的页面须在setContentView之前设为false。
     */
    protected boolean needAddBar = true;

    /**
     * Set only by bindbutterknife; null means there is nothing to unbind.
     */
    private Unbinder unbinder;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Built on the first showLoading and reused after; loadingText points into it.
     */
    private Dialog loadingDialog;
    private TextView loadingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exists from here on, so a subclass may call setSwipeBackEnable in its own onCreate; it
        // is attached only in onPostCreate, after the subclass has set its content view.
        swipeBackLayout = new SwipeBackLayout(this);
        // Every live activity now gets BaseEventModel events until onDestroy unregisters; EventBus
        // needs at least one @Subscribe method, which onEventMainThread provides.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (needAddBar) {
            // 状态栏透明，内容上方放一条与状态栏等高的色条
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout rootLayout = new LinearLayout(this);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            View statusBar = new View(this);
            statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.pelvizo_blue));
            rootLayout.addView(statusBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AddStatusBarPadding.getStatusBarHight(this)));
            // attachToRoot true adds the page under the strip inside the vertical LinearLayout, so
            // the page's own layout begins one status bar height lower.
            getLayoutInflater().inflate(layoutResID, rootLayout, true);
            super.setContentView(rootLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void bindbutterknife() {
        unbinder = ButterKnife.bind(this);
    }

    public void initHeaderLayout() {
    }

    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this EventBus keeps a reference to the destroyed activity and goes on delivering
        // events to it.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            // A dialog still showing when its activity is destroyed would leak its window.
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /*****************************************************SwipeBack*****************************************************/

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Works any time after super.onCreate, since the layout exists from then on.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /*****************************************************Loading*****************************************************/

    public void showLoading(boolean cancelable) {
        showLoading(cancelable, LOADING_MSG);
    }

    /**
     * 显示加载框，整个页面只用一个加载框
     *
     * @param cancelable 是否可按返回键取消
     * @param msg        提示文字
     */
    public void showLoading(boolean cancelable, String msg) {
        if (loadingDialog == null) {
            // Built once; later calls only change the text and whether back may cancel it.
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingText = loadingDialog.findViewById(R.id.dialog_loading_message_tv);
        }
        loadingText.setText(msg);
        // Set on each call, so the last caller decides whether back closes the dialog.
        loadingDialog.setCancelable(cancelable);
        // A call while it is showing only updates the text and does not stack a second dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog was built yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 结束下拉刷新和上拉加载，并关闭加载框
     */
    public void hideLoadingRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        // Finishes both, whichever one was running, so one callback can serve refresh and
        // load-more.
        refreshLayout.finishLoadmore();
        hideLoading();
    }

    /*****************************************************Toast*****************************************************/

    public void toast(String msg) {
        toast(msg, false);
    }

    public void toast(String msg, boolean isLong) {
        Toast.makeText(this, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId, boolean isLong) {
        toast(getString(resId), isLong);
    }

    /*****************************************************String*****************************************************/

    /**
     * 转换null为""
     */
    public String notNull(String obj) {
        if (obj == null) {
            return "";
        } else {
            return obj;
        }
    }

    /**
     * 当obj为null或""，返回false，否则返回true
     */
    public boolean legalString(String obj) {
        // A string of only spaces still counts as legal.
        return obj != null && !obj.equals("");
    }

    /*****************************************************Permission*****************************************************/

    /**
     * @return 所有权限都已授予时返回true
     */
    public boolean checkPermission(String... perms) {
        // Returns at the first permission not granted; with no arguments the result is true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回到onRequestPermissionsResult
     */
    public void requestPermissions(int requestCode, String... perms) {
        // The result reaches onRequestPermissionsResult with the same requestCode, where
        // checkAllPermissionGranted can read its grantResults.
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    /**
     * @return 所有权限都被允许时返回true；请求被中断（结果为空）时返回false
     */
    public boolean checkAllPermissionGranted(int[] grantResults) {
        // Without this check an empty array would pass the loop and return true.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public void startAppDetailsSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's name selects this app's details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /*****************************************************EventBus*****************************************************/

    /**
     * 接收EventBus事件（推送消息等）。处理事件的页面重写它，并调用parseBaseEventModel(this, event)。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel event) {
    }

    /**
     * 处理EventBus事件。所有存活的页面都会收到事件，只有在前台的页面弹出提示框。
     */
    public void parseBaseEventModel(Context context, BaseEventModel event) {
        // Any state below RESUMED, such as paused, stopped or still starting, drops the event.
        if (event == null || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // The instanceof test also rejects null data, so a message of the right type without its
        // payload shows nothing.
        if (event.getType() == BaseEventModel.EventType.CUSTOMJPUSHMESSAGE
                && event.getData() instanceof CustomJpushMessageModel) {
            showCustomJpushMessageDialog(context, (CustomJpushMessageModel) event.getData());
        }
    }

    /**
     * 推送的自定义消息：左按钮关闭，右按钮按androidTurnParameter打开对应页面
     */
    private void showCustomJpushMessageDialog(final Context context, final CustomJpushMessageModel messageModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(messageModel.getTitle());
        builder.setNegativeButton(messageModel.getLeftBtnContent(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(messageModel.getRightBtnContent(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    Intent i = new Intent();
                    // CLEAR_TOP brings back an existing instance of the target by closing the
                    // activities above it; NEW_TASK lets the start work from a context that is not
                    // an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Gson gson = new Gson();
                    // The parameter is JSON for FunctionParamesModel; its className must be a full
                    // class name for Class.forName to find it.
                    FunctionParamesModel model = gson.fromJson(messageModel.getAndroidTurnParameter(), FunctionParamesModel.class);
                    i.setClass(context, Class.forName(model.getClassName()));
                    // A parameter without a params list opens the screen with no extras.
                    if (model.getParamsList() != null) {
                        for (FunctionParamesModel.ParamsListBean bean : model.getParamsList()) {
                            // Each pair is put as given; a repeated key keeps its last value.
                            i.putExtra(bean.getK(), bean.getV());
                        }
                    }
                    // Added even when no params list came.
                    i.putExtra("bgTransparency", model.getBgTransparency());
                    context.startActivity(i);
                } catch (ClassNotFoundException e) {
                    // A class name that does not exist in the app ends here with a toast instead
                    // of a crash; the dialog is already closed.
                    toast("暂无对应功能，请稍后重试");
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }
}
