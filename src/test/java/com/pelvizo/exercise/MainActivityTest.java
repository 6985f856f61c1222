/*
 * Robolectric check of the main screen's four tab buttons: after logIn and start from AppTestBase,
 * each click is followed by a check that exactly one fragment of the expected type is visible. The
 * last step leaves the personal tab and returns to it, checking that the same fragment instance
 * comes back rather than a new one.
 */
package com.pelvizo.exercise;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.pelvizo.exercise.ui.fragment.MainHomeFragment;
import com.pelvizo.exercise.ui.fragment.MainInfoFragment;
import com.pelvizo.exercise.ui.fragment.MainPersonalFragment;
import com.pelvizo.exercise.ui.fragment.MainSearchFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    /**
     * Walks every fragment the support FragmentManager holds and fails at once if a second visible
     * one turns up. It returns null when none is visible, so a following instanceof check also
     * fails.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue("one tab at a time", visible == null);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void showsTheFourTabsAndSwitches() {
        logIn();
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main) instanceof MainHomeFragment);

        click(main, R.id.activity_main_tab_info);
        assertTrue(shown(main) instanceof MainInfoFragment);
        click(main, R.id.activity_main_tab_find);
        assertTrue(shown(main) instanceof MainSearchFragment);
        click(main, R.id.activity_main_tab_personal);
        assertTrue(shown(main) instanceof MainPersonalFragment);
        Fragment personal = shown(main);
        click(main, R.id.activity_main_tab_home);
        assertTrue(shown(main) instanceof MainHomeFragment);
        // a tab keeps its fragment when the user comes back to it
        click(main, R.id.activity_main_tab_personal);
        // The check uses == rather than instanceof: a freshly created MainPersonalFragment would
        // fail here.
        assertTrue(shown(main) == personal);
    }
}
