/*
 * Drives GuideActivity under Robolectric and checks where its pages lead. tapPage starts the
 * guide, moves its three-page pager to one position and clicks that page's background view. The
 * tests then check three outcomes: the last page hands over to LoginActivity or MainActivity
 * depending on the saved login flag, an early page opens nothing, and back closes the guide only
 * on the second press.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuideActivityTest extends AppTestBase {

    /** Shows the guide's pages and taps the given one, as the user does. */
    private static GuideActivity tapPage(int position) {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewpager);
        // The pager must hold exactly three pages, so position 2, which the tests tap, is the last
        // one.
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the scroll animation, so the page is current as soon as the call
        // returns.
        pager.setCurrentItem(position, false);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Clicks the background view inside the fragment that the adapter returns for that
        // position.
        click(adapter.getItem(position).getView().findViewById(R.id.fragment_guide_background));
        return guide;
    }

    @Test
    public void lastPageOpensLoginWhenLoggedOut() {
        GuideActivity guide = tapPage(2);
        follow(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lastPageOpensMainWhenLoggedIn() {
        // The login flag is saved before the guide starts, so the last page picks MainActivity
        // instead of LoginActivity.
        SP.saveLogin(RuntimeEnvironment.getApplication());
        GuideActivity guide = tapPage(2);
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void earlierPagesDoNotLeave() {
        GuideActivity guide = tapPage(0);
        // Having no next started activity shows that the first page's tap opened nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        GuideActivity guide = start(GuideActivity.class);
        // The first back press only warns with a toast and leaves the guide open. The second
        // press, with no time advanced in between, finishes it.
        pressBack(guide);
        assertEquals("再按一次退出系统", lastToast());
        assertFalse(guide.isFinishing());
        pressBack(guide);
        assertTrue(guide.isFinishing());
    }
}
