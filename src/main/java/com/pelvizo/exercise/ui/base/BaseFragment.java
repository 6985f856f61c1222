/*
 * Base for the app's Fragments: onCreateView inflates the layout, binds ButterKnife and calls
 * initEvent, and lazyLoad runs once per view, on whichever of onViewCreated or setUserVisibleHint
 * first finds the view created and the Fragment visible. Toasts, loading dialogs, refresh endings
 * and permission helpers are forwarded to the host BaseActivity and do nothing, or return false,
 * when the host is not one. EventBus registration is opt-in through registerEventBus and is undone
 * in onDestroy. The view state flags and the unbinder are reset in onDestroyView, so a recreated
 * view binds and lazy-loads again.
 */
package com.pelvizo.exercise.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvizo.exercise.data.model.BaseEventModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Fragment的基类：加载布局并绑定ButterKnife、可见时懒加载，加载框、Toast、权限等交给宿主BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Re-exported from BaseActivity so subclasses can use the same text without qualifying it.
     */
    public static final String NOMOREDATA = BaseActivity.NOMOREDATA;
    public static final String SERVER_ERROR = "服务器异常，请稍后重试";

    /**
     * Held from onCreateView to onDestroyView; ButterKnife-bound fields are only valid in between.
     */
    private Unbinder unbinder;
    /**
     * Both flags are cleared in onDestroyView, so a view created again after being destroyed gets
     * its own lazyLoad call.
     */
    private boolean isViewCreated = false;
    private boolean isLazyLoaded = false;

    /**
     * @return 布局id
     */
    public abstract int getContentViewId();

    /**
     * 视图绑定之后调用，初始化控件和数据
     */
    protected abstract void initEvent(Bundle savedInstanceState);

    /**
     * 视图已创建且对用户可见时调用，每个视图一次
     */
    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initEvent runs here, before onViewCreated, so bound views and initial state are ready
        // before lazyLoad can fire.
        initEvent(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // A visibility hint that arrived before the view existed was skipped by checkLazyLoad;
        // this second check picks it up.
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers can call this before onCreateView; the isViewCreated test in checkLazyLoad makes
        // such an early call do nothing.
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (isViewCreated && !isLazyLoaded && getUserVisibleHint()) {
            // The flag is set before lazyLoad runs, so a hint change triggered during lazyLoad
            // cannot start it a second time.
            isLazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps one registration across view
        // re-creation; the isRegistered check lets subclasses that never called registerEventBus
        // pass through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /*****************************************************EventBus*****************************************************/

    /**
     * 注册EventBus，onDestroy时注销
     */
    protected void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 推送消息的弹窗由宿主BaseActivity处理，这里不重复处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel event) {
    }

    /*****************************************************Host*****************************************************/

    /**
     * @return 宿主BaseActivity，未依附时为null
     */
    private BaseActivity getBaseActivity() {
        // Null when detached or hosted by another Activity type; every delegate below then does
        // nothing and the two permission checks return false.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    public void toast(String msg) {
        toast(msg, false);
    }

    public void toast(String msg, boolean isLong) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.toast(msg, isLong);
        }
    }

    public void showLoading(boolean cancelable) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoading(cancelable);
        }
    }

    public void hideLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * 结束下拉刷新和上拉加载，并关闭加载框
     */
    public void hideLoadingRefresh(SmartRefreshLayout refreshLayout) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoadingRefresh(refreshLayout);
        }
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
        // Only null and the empty string fail; a string of spaces counts as legal.
        return obj != null && !obj.equals("");
    }

    /*****************************************************Permission*****************************************************/

    /**
     * @return 所有权限都已授予时返回true
     */
    public boolean checkPermission(String... perms) {
        BaseActivity activity = getBaseActivity();
        // False also when there is no BaseActivity host, so false means only that the grant is not
        // confirmed.
        return activity != null && activity.checkPermission(perms);
    }

    /**
     * 由Fragment申请权限，结果回到本Fragment的onRequestPermissionsResult
     */
    public void requestPermissions(int requestCode, String... perms) {
        // Only reorders the arguments for Fragment.requestPermissions(String[], int), the
        // Fragment's own overload rather than the Activity's.
        requestPermissions(perms, requestCode);
    }

    /**
     * @return 所有权限都被允许时返回true；请求被中断（结果为空）时返回false
     */
    public boolean checkAllPermissionGranted(int[] grantResults) {
        BaseActivity activity = getBaseActivity();
        return activity != null && activity.checkAllPermissionGranted(grantResults);
    }

    /**
     * 打开本应用的系统设置页
     */
    public void startAppDetailsSettingActivity() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.startAppDetailsSettingActivity();
        }
    }
}
