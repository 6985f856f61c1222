/*
 * Tests the "其他查询" documents screen reached from the find tab. It opens a document from an
 * expandable group after granting storage permission, and checks that the PDF viewer shows it from
 * a copy in external storage. It also checks that leaving the viewer and destroying it removes the
 * copy.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class OtherSearchingActivityTest extends AppTestBase {

    @Test
    public void opensADocumentOfAGroupAndDeletesItOnLeaving() {
        logIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_find);
        clickText(main.findViewById(R.id.fragment_main_search_recyclerView), "其他查询");

        OtherSearchingActivity other = follow(main, OtherSearchingActivity.class);
        ExpandableListView groups = other.findViewById(R.id.activity_otherSearching_expandableListView);
        // The adapter is waited on until its three groups arrive. Only the first group's two
        // documents appear in the screen text.
        waitFor("the documents", () -> groups.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("法律法规\n中华人民共和国安全生产法\n建设工程安全生产管理条例\n标准规范\n考试大纲\n",
                screenText(groups));

        // the second document of the first group; storage is asked for first
        groups.performItemClick(groups.getChildAt(2), 2, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(other).getLastRequestedPermission();
        // The permissions are granted in the shadow application as well as reported in the result,
        // with {0, 0} meaning granted for both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        other.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});

        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is run in a controller so the viewer can later be taken through
        // pause, stop and destroy.
        ActivityController<PdfShowActivity> pdf = Robolectric.buildActivity(PdfShowActivity.class, open).setup();
        PdfShowActivity viewer = pdf.get();
        assertEquals("建设工程安全生产管理条例", text(viewer, R.id.default_headerLayout_titleLayout_title));
        // The PDF view's text stays empty until the document has loaded. Once loaded, it gives the
        // file name and the page count.
        waitFor("the document", () -> text(viewer, R.id.Activity_pdfShow_pdfView).length() > 0);
        assertEquals("doc-402.pdf\n共1页", text(viewer, R.id.Activity_pdfShow_pdfView));
        File copy = new File(Environment.getExternalStorageDirectory(), "PelviZoCache/doc-402.pdf");
        assertTrue(copy.exists());

        click(viewer, R.id.default_headerLayout_backLayout);
        assertTrue(viewer.isFinishing());
        // The copy still exists after the back click finishes the viewer. It is gone only once the
        // lifecycle has run through destroy.
        pdf.pause().stop().destroy();
        assertFalse(copy.exists());
    }
}
