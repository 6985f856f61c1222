package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.ui.fragment.MainInfoFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class AddTabsActivityTest extends AppTestBase {

    /** The channel editor, opened from the news tab's "+", once the labels have come. */
    private static AddTabsActivity openEditor(MainActivity main) {
        click(main, R.id.fragment_main_info_add_tab);
        AddTabsActivity editor = follow(main, AddTabsActivity.class);
        waitFor("the labels", () -> list(editor).getAdapter().getItemCount() > 0);
        return editor;
    }

    private static RecyclerView list(AddTabsActivity editor) {
        return editor.findViewById(R.id.activity_add_tabs_recyclerview);
    }

    /** The titles and labels in list order, a label's mark ("+" add, "×" remove) after its name. */
    private static String labels(AddTabsActivity editor) {
        RecyclerView list = list(editor);
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(screenText(list.findViewHolderForAdapterPosition(i).itemView).replace("\n", "")).append(' ');
        }
        return out.toString().trim();
    }

    private static View label(AddTabsActivity editor, String name) {
        RecyclerView list = list(editor);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).startsWith(name + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no label " + name + ": " + labels(editor));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger put on one of my labels while editing, moved onto another one and lifted. */
    private static void drag(AddTabsActivity editor, String name, String onto) {
        RecyclerView list = list(editor);
        View from = label(editor, name), to = label(editor, onto);
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float slop = ViewConfiguration.get(editor).getScaledTouchSlop() + 1;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // the label starts its drag; from the next move on the list follows the finger
        touch(list, MotionEvent.ACTION_MOVE, x + slop, y);
        touch(list, MotionEvent.ACTION_MOVE, x + slop + 1, y);
        // a little past the other label's place, towards where it is
        float dx = to.getLeft() - from.getLeft(), dy = to.getTop() - from.getTop();
        touch(list, MotionEvent.ACTION_MOVE, x + dx + Math.signum(dx) * 5, y + dy + Math.signum(dy) * 5);
        touch(list, MotionEvent.ACTION_UP, x + dx + Math.signum(dx) * 5, y + dy + Math.signum(dy) * 5);
        // the label settles back into the grid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(AddTabsActivity editor, String name) {
        click(label(editor, name));
    }

    @Test
    public void addAndReorderMyChannelsThenTheNewsTabShowsThemInThatOrder() {
        MainActivity main = MainInfoFragmentTest.openNewsTab();
        AddTabsActivity editor = openEditor(main);
        // fixed labels, then the user's own, then the others
        assertEquals("我的频道 推荐 政策法规 行业动态 点击添加更多频道 考试资讯+", labels(editor));

        tap(editor, "考试资讯");
        assertEquals("我的频道 推荐 政策法规 行业动态 考试资讯 点击添加更多频道", labels(editor));
        click(editor, R.id.default_headerLayout_rightLayout);
        assertEquals("完成", text(editor, R.id.default_headerLayout_rightLayoutTv));
        assertEquals("我的频道 推荐 政策法规 行业动态× 考试资讯× 点击添加更多频道", labels(editor));
        drag(editor, "考试资讯", "行业动态");
        assertEquals("我的频道 推荐 政策法规 考试资讯× 行业动态× 点击添加更多频道", labels(editor));
        click(editor, R.id.default_headerLayout_rightLayout);
        assertEquals("编辑", text(editor, R.id.default_headerLayout_rightLayoutTv));

        // leaving asks whether to save; saying yes saves and closes
        click(editor, R.id.default_headerLayout_backLayout);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("我的频道发生改变，退出之前上传变动吗?", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the save", editor::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // the news tab takes its tabs again, in the saved order
        shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        waitFor("the new tabs", () -> MainInfoFragmentTest.tabTitles(main).equals("推荐 政策法规 考试资讯 行业动态"));
        TabLayout tabs = main.findViewById(R.id.fragment_main_info_tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        RecyclerView added = MainInfoFragmentTest.shownList(main);
        assertTrue(screenText(added.getChildAt(0)).startsWith("本期在线模考开放时间安排\n"));
    }

    @Test
    public void fixedChannelsStayAndLeavingWithoutSavingKeepsTheOldOnes() {
        MainActivity main = MainInfoFragmentTest.openNewsTab();
        AddTabsActivity editor = openEditor(main);
        click(editor, R.id.default_headerLayout_rightLayout);
        // fixed labels have no remove mark and a tap leaves them where they are
        tap(editor, "推荐");
        tap(editor, "政策法规");
        assertEquals("我的频道 推荐 政策法规 行业动态× 点击添加更多频道 考试资讯+", labels(editor));
        tap(editor, "行业动态");
        assertEquals("我的频道 推荐 政策法规 点击添加更多频道 行业动态+ 考试资讯+", labels(editor));

        // the first back only ends editing; the next asks, and "取消" leaves without saving
        pressBack(editor);
        assertFalse(editor.isFinishing());
        assertEquals("我的频道 推荐 政策法规 点击添加更多频道 行业动态+ 考试资讯+", labels(editor));
        pressBack(editor);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        assertEquals("我的频道 推荐 政策法规 行业动态 点击添加更多频道 考试资讯+", labels(openEditor(main)));
    }

    @Test
    public void aChannelAddedAndRemovedAgainLeavesWithoutAsking() {
        MainActivity main = MainInfoFragmentTest.openNewsTab();
        AddTabsActivity editor = openEditor(main);
        tap(editor, "考试资讯");
        click(editor, R.id.default_headerLayout_rightLayout);
        tap(editor, "考试资讯");
        click(editor, R.id.default_headerLayout_rightLayout);

        // the same channels in the same order as the server's: nothing to save
        click(editor, R.id.default_headerLayout_backLayout);
        assertTrue(editor.isFinishing());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
