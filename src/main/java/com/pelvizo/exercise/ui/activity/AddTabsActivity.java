/*
 * Lets the user arrange which news tabs are collected, with fixed tabs first, draggable tabs
 * after, then tabs that can be added. The presenter loads the tabs and reports back through
 * loadDataSucceed or loadDataFailed, which fill one flat item list shown by the adapter in a
 * three-column grid. Two comma-joined id strings are kept: one from the loaded data and one
 * reported by the adapter through onEditFinish. On back, the two are compared to decide whether to
 * leave, block, or ask to upload. An upload reports back through changeDataSucceed or
 * changeDataFailed.
 */
package com.pelvizo.exercise.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.NewsTabModel;
import com.pelvizo.exercise.data.model.NewsTabSelectModel;
import com.pelvizo.exercise.presenter.AddTabsActivityPresenter;
import com.pelvizo.exercise.presenter.callback.IAddTabsActivity;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.ui.view.DefaultHeaderLayout;
import com.pelvizo.exercise.ui.view.labelselection.ItemDragHelperCallBack;
import com.pelvizo.exercise.ui.view.labelselection.Label;
import com.pelvizo.exercise.ui.view.labelselection.LabelSelectionAdapter;
import com.pelvizo.exercise.ui.view.labelselection.LabelSelectionItem;
import com.pelvizo.exercise.ui.view.labelselection.OnEditFinishListener;
import com.pelvizo.exercise.ui.view.labelselection.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加资讯标签
 */

public class AddTabsActivity extends BaseActivity implements OnEditFinishListener, OnItemDragListener,IAddTabsActivity<NewsTabSelectModel> {

    @BindView(R.id.activity_add_tabs_defaul_header_layout)
    DefaultHeaderLayout defaulHeaderLayout;
    @BindView(R.id.activity_add_tabs_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.activity_add_tabs_stateful_layout)
    StatefulLayout statefulLayout;

    /**
     * Flat list handed to the adapter: my-title, fixed labels, draggable labels, other-title, then
     * other labels. It is filled in loadDataSucceed, and its order sets both the grid positions
     * and the span lookup.
     */
    private ArrayList<LabelSelectionItem> labelSelectionItems;
    private LabelSelectionAdapter mLabelSelectionAdapter;
    /**
     * Attached to the RecyclerView in initEvent; onStarDrag and onDrag start drags through it, and
     * the moves come back through onItemMove.
     */
    private ItemTouchHelper mHelper; //手指拖动帮助类

    /**
     * Built in initEvent with this activity as both context and callback; disposed in onDestroy.
     */
    private AddTabsActivityPresenter presenter;

    /**
     * Comma-joined ids of the collected tabs, fixed ones first, each kind in server order. It
     * stays null until a load succeeds, and while it is null the back key never asks to save.
     */
    private StringBuffer serverCollectTabs;      //拉取完成后服务器标签数据
    /**
     * Same id format as serverCollectTabs, rebuilt on each onEditFinish; while it is null,
     * onBackPressed leaves without comparing.
     */
    private StringBuffer clientCollectTabs;     //客户端保存的标签数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tabs);
        // Views must be bound before initHeaderLayout and initEvent, because both use the bound
        // fields.
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        defaulHeaderLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The label is chosen from the state before the toggle: while editing it changes back to
        // the edit label, because the call below is about to leave edit mode.
        defaulHeaderLayout.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLabelSelectionAdapter.isEditing()) {
                    defaulHeaderLayout.setRightTv("编辑");
                } else {
                    defaulHeaderLayout.setRightTv("完成");
                }
                mLabelSelectionAdapter.changeEditState(!mLabelSelectionAdapter.isEditing());
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();

        presenter = new AddTabsActivityPresenter(this,this);

        labelSelectionItems = new ArrayList<>();

        mLabelSelectionAdapter = new LabelSelectionAdapter(labelSelectionItems);
        // Three columns: each label takes one span, so three sit per row, while titles and any
        // other type fill the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = mLabelSelectionAdapter.getItemViewType(position);
                // 标签项占一列，标题占整行
                if (itemType == LabelSelectionItem.TYPE_MY_LABEL
                        ||
                        itemType == LabelSelectionItem.TYPE_OTHER_LABEL
                        ||
                        itemType == LabelSelectionItem.TYPE_FIXED_LABEL) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(mLabelSelectionAdapter);
        // The callback gets this activity as its drag listener, so its moves reach onItemMove.
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mLabelSelectionAdapter.setOnChannelDragListener(this);
        mLabelSelectionAdapter.setOnEditFinishListener(this);
        mHelper = new ItemTouchHelper(callBack);
        mHelper.attachToRecyclerView(recyclerview);

        // Loading stays shown until loadDataSucceed or loadDataFailed replaces it.
        statefulLayout.showLoading();
        presenter.getPersonalityTabbar();
    }

    //退出编辑模式并回调
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the adapter was editing, cancelEdit returns true and the back key is consumed here.
        // Only a key that leaves no edit to cancel goes on to onBackPressed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mLabelSelectionAdapter.cancelEdit()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Both strings must exist before anything is compared. An empty selection blocks leaving.
        // Differing strings open the upload dialog; for example, server "3,5,8" against client
        // "3,8,5" differs only by order and still asks.
        if (serverCollectTabs!=null&&clientCollectTabs!=null) {
            if (clientCollectTabs.length() == 0) {
                toast("我的频道不能为空");
                return;
            }
            if (!serverCollectTabs.toString().equals(clientCollectTabs.toString())) {
                showComfirmDialog();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabel, ArrayList<Label> alwaySelectedLabels) {
        // Rebuilt from scratch on each call, with fixed ids first and then selected ids, matching
        // how loadDataSucceed builds the server string. Unselected labels are left out. For
        // example, fixed [1] and selected [4,7] give "1,4,7"; with no labels at all the string
        // stays empty, and onBackPressed refuses to leave.
        clientCollectTabs = new StringBuffer();
        for(Label label : alwaySelectedLabels){
            clientCollectTabs.append(label.getId());
            clientCollectTabs.append(",");
        }
        for(Label label : selectedLabels){
            clientCollectTabs.append(label.getId());
            clientCollectTabs.append(",");
        }
        if(clientCollectTabs.length()>0) {
            clientCollectTabs.deleteCharAt(clientCollectTabs.lastIndexOf(","));
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Removing and then inserting at endPos shifts the items in between. For example, moving 2
        // to 4 slides the old 3 and 4 down to 2 and 3. notifyItemMoved lets the grid animate only
        // that move.
        List<LabelSelectionItem> data = mLabelSelectionAdapter.getData();
        LabelSelectionItem labelSelectionItem = data.get(starPos);
        data.remove(starPos);
        data.add(endPos, labelSelectionItem);
        mLabelSelectionAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // Sets the right button to match the adapter's current edit state: the done label while
        // editing, the edit label otherwise.
        if (mLabelSelectionAdapter.isEditing()) {
            defaulHeaderLayout.setRightTv("完成");
        } else {
            defaulHeaderLayout.setRightTv("编辑");
        }
        mHelper.startDrag(viewHolder);
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder viewHolder, MotionEvent Event) {
        mHelper.startDrag(viewHolder);
    }

    @Override
    public void loadDataSucceed(NewsTabSelectModel data) {
        statefulLayout.showContent();

        // Each collected tab goes either to the fixed group or to the draggable group, decided by
        // a remark of "1". Tabs that are not collected all become other labels.
        List<NewsTabModel> collectTabs = data.getCollect();
        List<NewsTabModel> notCollectTabs = data.getNotcollect();
        serverCollectTabs = new StringBuffer();
        StringBuffer dragTabs = new StringBuffer();
        // Count of fixed labels placed so far; with the title at index 0, it is also the insertion
        // index of the next fixed label.
        int fixedCount = 0;

        labelSelectionItems.add(new LabelSelectionItem(LabelSelectionItem.TYPE_MY_TITLE, "我的频道"));
        // For example, collected [A fixed, B, C fixed] gives [title, A] after A, then [title, A,
        // B] after B. C is then inserted at 2, giving [title, A, C, B], while the server string
        // becomes "A,C,B".
        for(NewsTabModel newsTabModel : collectTabs){
            if("1".equals(newsTabModel.getRemark())){   //固定不可变标签
                serverCollectTabs.append(newsTabModel.getId());
                serverCollectTabs.append(",");
                // Each fixed label goes right after the title and the fixed labels before it, so
                // fixed labels keep server order, ahead of all draggable ones.
                labelSelectionItems.add(++fixedCount,new LabelSelectionItem(LabelSelectionItem.TYPE_FIXED_LABEL, new Label(newsTabModel.getId(), newsTabModel.getName())));
            }else{   //可拖动改变顺序标签
                dragTabs.append(newsTabModel.getId());
                dragTabs.append(",");
                labelSelectionItems.add(new LabelSelectionItem(LabelSelectionItem.TYPE_MY_LABEL, new Label(newsTabModel.getId(), newsTabModel.getName())));
            }
        }
        // Fixed ids first, then the draggable ones, as onEditFinish joins them, so an unchanged
        // list compares equal.
        serverCollectTabs.append(dragTabs);
        // Drops the trailing comma. With no collected tabs the string stays empty rather than
        // null, so the back-key comparison is active from here on.
        if(serverCollectTabs.length()>0) {
            serverCollectTabs.deleteCharAt(serverCollectTabs.lastIndexOf(","));
        }
        labelSelectionItems.add(new LabelSelectionItem(LabelSelectionItem.TYPE_OTHER_TITLE, "点击添加更多频道"));
        for(NewsTabModel newsTabModel : notCollectTabs){
            labelSelectionItems.add(new LabelSelectionItem(LabelSelectionItem.TYPE_OTHER_LABEL, new Label(newsTabModel.getId(), newsTabModel.getName())));
        }
        // The whole list changed at once, so a full refresh is used rather than per-item
        // notifications.
        mLabelSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFailed(String message) {
        // The retry shows loading again and repeats the same request, so success or failure again
        // goes through these callbacks.
        statefulLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statefulLayout.showLoading();
                presenter.getPersonalityTabbar();
            }
        });
    }

    @Override
    public void changeDataSucceed() {
        // RESULT_OK lets the caller know the tabs changed. super.onBackPressed skips this class's
        // override, whose comparison would still see a difference, because serverCollectTabs is
        // not updated.
        setResult(RESULT_OK);
        hideLoading();
        toast("修改成功");
        super.onBackPressed();
    }

    @Override
    public void changeDataFailed(String message) {
        // The activity stays open with both strings unchanged, so the next back press asks again.
        hideLoading();
        toast(message);
    }

    /**
     * 保存修改弹框
     */
    private void showComfirmDialog() {
        // Confirm uploads the client string and waits for changeDataSucceed or changeDataFailed;
        // cancel leaves at once, discarding the edit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setMessage("我的频道发生改变，退出之前上传变动吗?");
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The loading shown here is hidden by changeDataSucceed or
                        // changeDataFailed.
                        showLoading(false);
                        dialog.dismiss();
                        presenter.resetCollect(clientCollectTabs.toString().trim());
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The qualified super call leaves through the base behaviour; calling
                        // onBackPressed here would compare again and reopen this dialog.
                        AddTabsActivity.super.onBackPressed();
                    }
                });
        builder.create().show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this, baseEventModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so both analytics agents count the time this screen is in front.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if initEvent never ran.
        if(presenter!=null) {
            presenter.dispose();
        }
    }
}
