/*
 * Tests the reminder list. Identity and reminders are seeded straight through ApiService with
 * blockingFirst, and the list is opened from the reminder kinds screen's header button. The tests
 * check the row text, the on/off switch writing to the server, editing a row through
 * RemindSettingActivity and reloading, and paging by pulling up. A failed load-more must leave the
 * rows shown. The helpers read rows by adapter position from the RecyclerView.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.http.ApiService;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.SingleRemindModel;
import com.pelvizo.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RemindActivityTest extends AppTestBase {

    private static View row(RecyclerView list, int position) {
        // Only for positions already laid out; an unbound position has no holder and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // An unbound position yields an empty string, so waits can poll a row before it is bound.
        return holder == null ? "" : screenText(holder.itemView);
    }

    @Test
    public void listsPagesSwitchesAndEditsTheReminders() {
        logIn();
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        // Sets the real name and ID number that every reminder row displays.
        api.autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        // Ten certificates fill the first page of ten; with the reminder saved below there are
        // eleven in all, so a load-more adds one.
        int[] certificates = {5001, 5002, 11, 12, 13, 21, 22, 23, 24, 25};
        for (int certificate : certificates) {
            api.saveRemind(null, certificate + "", "1", "d", "7", "0", null, null, null, null).blockingFirst();
        }
        // the newest one also reminds someone else by Email and SMS
        int newest = api.saveRemind(null, "5003", "1", "d", "5", "1", "1,2", "13900000002",
                "boss@example.com", null).blockingFirst().getResultMap();

        RemindKindActivity kinds = start(RemindKindActivity.class);
        click(kinds, R.id.default_headerLayout_rightLayout);
        RemindActivity remind = follow(kinds, RemindActivity.class);
        RecyclerView list = remind.findViewById(R.id.activity_remind_recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The last reminder saved is at position 0, so the list is ordered newest first.
        String first = rowText(list, 0);
        assertTrue(first, first.contains("建筑电工") && first.contains("33010619880315123X")
                && first.contains("APP推送|到期5日前提醒") && first.contains("第三方Email、短信|到期5日前提醒"));

        // the switch turns the reminder off on the server
        click(row(list, 0).findViewById(R.id.item_my_remind_checkbox));
        // The switch's effect is checked on the server, where the newest reminder's isOpen becomes
        // 0.
        waitFor("the reminder to be off", () -> api.getMyReminds(0, 10, null).blockingFirst()
                .getResultMap().get(0).getIsOpen() == 0);

        // a row opens the reminder; saving it with one more way refreshes the list
        click(row(list, 0));
        RemindSettingActivity setting = follow(remind, RemindSettingActivity.class);
        waitFor("the reminder", () -> text(setting, R.id.activity_remind_setting_certificateTv).equals("建筑电工"));
        assertEquals("boss@example.com", text(setting, R.id.activity_remind_setting_EmailTv));
        click(setting, R.id.activity_remind_setting_remindWay_phone);
        click(setting, R.id.activity_remind_setting_saveTv);
        waitFor("the save", setting::isFinishing);
        // Handing the settings screen's result back to the list is what triggers its reload.
        returnResult(remind, setting);
        // The added phone way appears next to the push way as APP推送、电话.
        waitFor("the refreshed list", () -> rowText(list, 0).contains("APP推送、电话|到期5日前提醒"));
        // re-saving kept the other person's contacts
        SingleRemindModel saved = api.getRemindById(newest, null).blockingFirst().getResultMap();
        assertEquals("boss@example.com", saved.getThirdpartyEmail());
        assertEquals("13900000002", saved.getThirdpartyTelephone());

        // pulling up at the end loads the next page
        list.scrollToPosition(9);
        // The pull-up only loads more once the list cannot scroll further down.
        waitFor("the end of the list", () -> !list.canScrollVertically(1));
        pull(remind.findViewById(R.id.activity_remind_refreshLayout), false);
        // The second page holds just the one reminder beyond the first ten.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsShown() {
        logIn();
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        api.autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        for (int certificate : new int[]{5001, 5002, 5003, 11, 12, 13, 21, 22, 23, 24, 25}) {
            api.saveRemind(null, certificate + "", "1", "d", "7", "0", null, null, null, null).blockingFirst();
        }
        RemindKindActivity kinds = start(RemindKindActivity.class);
        click(kinds, R.id.default_headerLayout_rightLayout);
        RemindActivity remind = follow(kinds, RemindActivity.class);
        RecyclerView list = remind.findViewById(R.id.activity_remind_recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor("the end of the list", () -> !list.canScrollVertically(1));

        SmartRefreshLayout refresh = remind.findViewById(R.id.activity_remind_refreshLayout);
        // The toast count is taken before the failure, so the wait can tell a new toast from an
        // old one.
        int toasts = ShadowToast.shownToastCount();
        // With the server stopped the next request fails. The finally block restarts it so later
        // tests have a server.
        StandInServer.stop();
        try {
            pull(refresh, false);
            // The wait also ends if the retry view appears, so the wrong failure path fails the
            // assertions below instead of timing out.
            waitFor("the failure", () -> ShadowToast.shownToastCount() == toasts + 1
                    || remind.findViewById(R.id.view_stateful_retry).getVisibility() == View.VISIBLE);
            assertEquals("网络错误，请稍后重试", lastToast());
            assertFalse(refresh.isLoading());
            assertEquals(View.VISIBLE, list.getVisibility());
            // The ten loaded rows survive the failed request, and the load-more indicator is
            // reset.
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            StandInServer.start();
        }
    }
}
