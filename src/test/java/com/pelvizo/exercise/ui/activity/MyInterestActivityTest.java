/*
 * Tests MyInterestActivity, opened from the me tab. Its list shows interest classes followed by
 * their interests as rows, and tapping an interest row toggles it. Submitting saves the choice on
 * the server, and reopening the screen shows the same rows chosen. The second test edits the
 * catalogue the server sends so that an empty class sits among the others, then checks that its
 * name is listed alone and that saving still works.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;

public class MyInterestActivityTest extends AppTestBase {

    /**
     * There are eleven expected rows: three class names, each followed by its interests.
     */
    private static final String ALL = "建筑施工\n安全员\n施工员\n质量员\n特种作业\n建筑电工\n塔吊司机\n架子工\n"
            + "执业资格\n一级建造师\n二级建造师\n";

    /**
     * Opens the screen from the me tab and waits for all 11 rows before asserting that they match
     * ALL.
     */
    private static MyInterestActivity open(MainActivity main) {
        click(main, R.id.fragment_main_5th_interest_layout);
        MyInterestActivity interests = follow(main, MyInterestActivity.class);
        RecyclerView list = interests.findViewById(R.id.activity_my_interest_recyclerview);
        waitFor("the interests", () -> list.getChildCount() == 11);
        assertEquals(ALL, screenText(list));
        return interests;
    }

    /** The interests shown as chosen (white on the checked background). */
    private static String chosen(MyInterestActivity interests) {
        RecyclerView list = interests.findViewById(R.id.activity_my_interest_recyclerview);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_user_interest_name);
            // Rows without that name view are skipped.
            if (name != null && name.getCurrentTextColor() == Color.WHITE) {
                out.append(name.getText()).append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void choosesInterestsAndTheServerKeepsThem() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);

        MyInterestActivity interests = open(main);
        assertEquals("", chosen(interests));
        RecyclerView list = interests.findViewById(R.id.activity_my_interest_recyclerview);
        // The child indexes count the class rows too, so 1, 6 and 2 point at interest rows under
        // the classes in ALL.
        click(list.getChildAt(1).findViewById(R.id.item_user_interest_main_layout));   // 安全员
        click(list.getChildAt(6).findViewById(R.id.item_user_interest_main_layout));   // 塔吊司机
        click(list.getChildAt(2).findViewById(R.id.item_user_interest_main_layout));   // 施工员
        click(list.getChildAt(2).findViewById(R.id.item_user_interest_main_layout));   // 施工员 again: off
        assertEquals("安全员 塔吊司机", chosen(interests));

        click(interests, R.id.activity_my_interest_submit_button);
        waitFor("the save", () -> "保存兴趣成功,返回上级页面".equals(lastToast()));
        // The screen closes only after a delay, so the main looper is advanced 500 ms before
        // checking that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(interests.isFinishing());

        // A fresh open shows the saved interests, so the same two are chosen again.
        assertEquals("安全员 塔吊司机", chosen(open(main)));
    }

    @Test
    public void aClassWithoutInterestsShowsItsNameAlone() throws IOException {
        // a second class that has no interests yet: the server sends it without a children list
        JsonObject other = new JsonObject();
        other.addProperty("typeName", "其他");
        // The added class is given an empty children array.
        other.add("children", new JsonArray());
        // The first lambda rewrites the catalogue's interests array. The new class goes second,
        // right after the first class, and the other classes keep their order.
        withCatalogue(data -> {
            JsonArray groups = data.getAsJsonArray("interests");
            JsonArray changed = new JsonArray();
            changed.add(groups.get(0));
            changed.add(other);
            for (int i = 1; i < groups.size(); i++) {
                changed.add(groups.get(i));
            }
            data.add("interests", changed);
        }, () -> {
            logIn();
            MainActivity main = start(MainActivity.class);
            click(main, R.id.activity_main_tab_personal);
            click(main, R.id.fragment_main_5th_interest_layout);
            MyInterestActivity interests = follow(main, MyInterestActivity.class);
            RecyclerView list = interests.findViewById(R.id.activity_my_interest_recyclerview);
            // The empty class adds one row, making 12 in all, and its name appears just before
            // 特种作业.
            waitFor("the interests", () -> list.getChildCount() == 12);
            assertEquals(ALL.replace("特种作业\n", "其他\n特种作业\n"), screenText(list));
            // Index 1 is still 安全员, because the added class comes after all of the first class's
            // interests.
            click(list.getChildAt(1).findViewById(R.id.item_user_interest_main_layout));   // 安全员
            click(interests, R.id.activity_my_interest_submit_button);
            // Saving still succeeds with the empty class in the catalogue.
            waitFor("the save", () -> "保存兴趣成功,返回上级页面".equals(lastToast()));
        });
    }
}
