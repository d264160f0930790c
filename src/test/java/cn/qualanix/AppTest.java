/*
 * Base class for the Robolectric tests. Before each test it drops EventBus subscribers left over
 * from earlier tests and starts a new server. Helpers drive screens one step at a time: open
 * builds an activity through setup, and click taps and drains the looper. await and settle
 * alternate looper runs with short real sleeps so replies from other threads arrive, and the
 * dialog and toast helpers read what the latest one shows.
 */
package cn.qualanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualanix.backend.BackendServer;
import cn.qualanix.utils.AppLoginUtil;

import com.zaldalor.wldhj.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up: a fresh backend replacement per test, the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Reads EventBus's private typesBySubscriber map by reflection, since the subscriber
        // objects are not otherwise reachable here.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // toArray copies the keys first, so unregister does not change the set being iterated.
        for (Object screen : ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet().toArray()) {
            EventBus.getDefault().unregister(screen); // screens of earlier tests must not answer this one's events
        }
        server = BackendServer.start();
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (its clock 100 ms a step), letting requests answer, until the condition holds. */
    protected void await(BooleanSupplier condition) {
        // The 5-second limit is real time, so a request still pending by then fails the test with
        // an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is tested after the looper runs, so a result already delivered passes
            // on the first step without any sleep.
            if (condition.getAsBoolean()) return;
            sleep();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached");
    }

    /** Lets pending requests finish and the main looper run, for checks that nothing happened. */
    protected void settle() {
        // Ten rounds of a 30 ms sleep and an idle give about 300 ms of real time, with no
        // condition to stop early.
        for (int i = 0; i < 10; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user on the server and stores its session the way a login does. */
    protected BackendServer.User loggedIn(String mobile, String password) {
        BackendServer.User user = server.register(mobile, password);
        // Stores the server-issued token, phone and user id directly, so no login screen is
        // involved.
        AppLoginUtil.setToken(user.token);
        AppLoginUtil.setPhone(mobile);
        AppLoginUtil.setUserId(user.userId);
        return user;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next activity started, waiting for it if a request comes first. */
    protected String awaitStarted() {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled, because nextStarted removes it from
        // the queue.
        await(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a progress dialog (DialogCommon with its spinner) is still over the screen. */
    protected boolean progressShown() {
        // A dialog counts only while it is showing and has a visible progress_bar, so a dismissed
        // or text-only dialog is ignored.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.progress_bar) != null && d.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE);
    }

    protected String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only the work due now on the paused looper; delayed work and replies from
        // other threads need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, for plain and custom-view toasts alike. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        // A custom view that is a TextView is read directly; otherwise the shadow's recorded text
        // is used.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
