package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.R;
import com.pelvizo.standin.StandInServer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MyQuestionActivityTest extends AppTestBase {

    static final long DAY = 24 * 3600 * 1000L;

    /** The stand-in's dates: today, and the day after (its clock moved on by a day). */
    static String day(int plus) {
        // The zone is fixed so the expected title dates follow the date in Asia/Shanghai, not the
        // test machine's zone.
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(plus).toString();
    }

    /** The section titles the list draws over its rows. */
    static List<String> sectionTitles(RecyclerView list) {
        List<String> drawn = new ArrayList<>();
        // The canvas subclass only records what goes through this drawText overload. Text drawn
        // through other overloads is not captured.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    @Test
    public void recentPapersAllAndPerCategoryGroupedByDate() {
        logIn();
        saveAnswer(1001, 1, "A");
        // One second later: 1002 is newer than 1001 but on the same date, so both fall under one
        // section.
        StandInServer.advanceClock(1000);
        saveAnswer(1002, 1, "A");
        // A full day later, 1004 lands on the next date. This gives two sections, day(1) above
        // day(0), with the three papers listed newest first.
        StandInServer.advanceClock(DAY);
        saveAnswer(1004, 1, "A");

        MyQuestionActivity recent = fromMeTab(R.id.fragment_main_4th_question_layout, MyQuestionActivity.class);
        RecyclerView list = recent.findViewById(R.id.activity_my_question_recyclerview);
        waitFor("the papers", () -> list.getChildCount() == 3);
        assertEquals("施工员专业基础知识（一）\n>\n安全生产管理知识（第二章）\n>\n安全生产法律法规（第一章）\n>\n", screenText(list));
        assertEquals(Arrays.asList("最近学习：" + day(1), "最近学习：" + day(0)), sectionTitles(list));

        clickText(list, "安全生产法律法规（第一章）");
        ExerciseActivity paper = follow(recent, ExerciseActivity.class);
        assertEquals(1, paper.getqType());
        // The paper reopens at its second question of eight, not at the start.
        waitFor("the paper where it was left", () -> text(paper, R.id.activity_exercise_catalogTv).equals("2/8"));

        MyQuestionActivity ofCategory = CategoryDetailsActivityTest.fromCategory(101, "三类人员", "最近浏览", MyQuestionActivity.class);
        RecyclerView part = ofCategory.findViewById(R.id.activity_my_question_recyclerview);
        // Narrowed to category 101, only two of the three saved papers are listed.
        waitFor("the category's papers", () -> part.getChildCount() == 2);
        assertEquals("安全生产管理知识（第二章）\n>\n安全生产法律法规（第一章）\n>\n", screenText(part));
    }
}
