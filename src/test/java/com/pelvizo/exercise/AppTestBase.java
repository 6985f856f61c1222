package com.pelvizo.exercise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.ApiService;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.data.model.AnswerModel;
import com.pelvizo.exercise.data.model.UserModel;
import com.pelvizo.exercise.util.NoDoubleClickUtils;
import com.pelvizo.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared set-up of the app's tests: the stand-in server runs in this JVM with fresh state for each
 * test; the helpers drive screens the way the app joins them and wait for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void resetServer() {
        StandInServer.reset();
        NoDoubleClickUtils.initLastClickTime();
    }

    /**
     * Glide keeps one engine, and one request manager for the application context, for the whole JVM.
     * Robolectric drops what is still queued on the main looper when a test ends, so a picture whose
     * load was finishing then stays loading in that engine, and a later test asking for the same
     * picture waits on it for ever. Each test starts with a new Glide.
     */
    @Before
    public void resetGlide() throws ReflectiveOperationException {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }

    /** ButterKnife's click debouncer re-enables clicks from the main looper: let it run. */
    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A user that has registered through the stand-in and logged in, saved the way the login screen
     * saves it (SP.saveUser, SP.saveLogin). The app's own ApiService carries the calls.
     */
    protected static UserModel logIn(String telephone, String pwd) {
        register(telephone, pwd);
        UserModel user = BaseHttpRequest.getInstance().getApiService()
                .userLoginByPassword(telephone, pwd, "test-device", "", null).blockingFirst().getResultMap();
        Context context = RuntimeEnvironment.getApplication();
        SP.saveUser(context, user);
        SP.saveLogin(context);
        return user;
    }

    protected static UserModel logIn() {
        return logIn("13800000001", "abc123");
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the activity that the given one started last, with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !next.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Clicks a view as a user does, some time after the last tap (the app's double-tap guard lets it
     * through), then lets the main looper run (the click debouncer needs it).
     */
    protected static void click(View view) {
        NoDoubleClickUtils.initLastClickTime();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text under the view, one per line. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A user that has registered through the stand-in (SMS code from its outbox) but is not logged in here. */
    protected static void register(String telephone, String pwd) {
        ApiService api = BaseHttpRequest.getInstance().getApiService();
        api.getVerifyCode(0, telephone, null).blockingFirst();
        api.userRegister(telephone, pwd, "test-device", StandInServer.lastCode(telephone), null).blockingFirst();
    }

    /** Clicks the shown view whose text is exactly this one, or its nearest clickable parent (a list row). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drag over a pull-to-refresh layout: down (pull to refresh) or up (pull to load more), then released. */
    protected static void pull(View layout, boolean down) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        float slop = android.view.ViewConfiguration.get(layout.getContext()).getScaledTouchSlop() + 1;
        float sign = down ? 1 : -1;
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y + sign * slop, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y + sign * layout.getHeight() / 2f, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, x, y + sign * layout.getHeight(), 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, x, y + sign * layout.getHeight(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result that child (started by parent for a result) finished with back to parent, as the system does. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The back key pressed and released. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of the "me" tab, as the user does, and opens the screen it starts. */
    protected static <T extends Activity> T fromMeTab(int row, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_personal);
        click(main, row);
        return follow(main, type);
    }

    /** An answer of the logged-in user saved as the practice screen saves it (a one-element JSON array). */
    protected static void saveAnswer(long paperId, int sort, String answer) {
        String json = new Gson().toJson(Collections.singletonList(new AnswerModel(sort, answer, (int) paperId * 100 + sort)));
        BaseHttpRequest.getInstance().getApiService().saveAnswer("1", String.valueOf(paperId), json, "").blockingFirst();
    }

    /** Runs the steps with the stand-in seeded from data.json as the edit changes it, then seeds it as usual again. */
    protected static void withCatalogue(Consumer<JsonObject> edit, Runnable steps) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/data.json"))) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        edit.accept(data);
        File changed = File.createTempFile("data", ".json");
        try (Writer out = Files.newBufferedWriter(changed.toPath())) {
            new Gson().toJson(data, out);
        }
        System.setProperty("standin.data", changed.getPath());
        StandInServer.reset();
        try {
            steps.run();
        } finally {
            System.clearProperty("standin.data");
            StandInServer.reset();
            changed.delete();
        }
    }
}
