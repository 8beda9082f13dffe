/*
 * Keeps its own back stack of ActivityControllers and drives their lifecycles by hand, because
 * Robolectric only records the starts an app makes. open() pauses and stops the top screen, then
 * builds and sets up the new one. settleStack() drains the recorded starts, opens them in the
 * app's order, removes finished or destroyed screens and resumes the new top. leave() and
 * deliverResults() carry a finished screen's result to its caller before that caller resumes. The
 * run, wait and back helpers idle the main looper and call settleStack, so a test always sees the
 * screen on top. All state is static and lasts until reset().
 */
package com.pritavel.shop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's activity manager for the tests and the start: opens the launcher activity,
 * opens each activity the app starts (explicit or through the manifest's intent-filters), keeps
 * the back stack, hands a finished screen's result to the screen that started it for one, and runs
 * the main looper's clock while the app's background requests finish.
 */
public final class Host {

    /**
     * The back stack, bottom first. The last entry is the top screen, the one that is resumed.
     */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The request code of each start Robolectric recorded (the app's own starts are -1). */
    private static final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    /** The screens opened for a result: who asked, and with which start. */
    private static final Map<Activity, Request> requests = new IdentityHashMap<>();
    /** The results a screen gets before it resumes next. */
    private static final Map<Activity, List<Result>> results = new IdentityHashMap<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the manifest's launcher activity, as the home screen's icon does. */
    public static Activity launch() {
        // setPackage limits resolution to this app's own manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        return open(main);
    }

    /** Opens what the intent names, or what the manifest's intent-filters resolve it to. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager, and a copy with that
        // component set is opened, so the caller's intent object stays as it was.
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                throw new IllegalStateException("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            // The class comes from the component's name, so the activity must be on the test
            // classpath. A missing class fails the test with IllegalStateException.
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // With CLEAR_TOP an existing instance may take the intent itself. When clearTop returns
        // null, a new instance is built as usual below.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Activity reused = clearTop(type, intent);
            if (reused != null) {
                return reused;
            }
        }
        ActivityController<? extends Activity> top = top();
        // A finishing top screen is not paused and stopped here, because settleStack later runs
        // pause, stop and destroy on it, and doing it here too would pause it twice.
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        // setup() runs create, start, post-create, resume and visible. The looper is then idled,
        // so whatever the new screen posted in those callbacks has run before it is returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with an instance of the type in the stack: the system destroys the
     * screens above it; with FLAG_ACTIVITY_SINGLE_TOP the instance gets the intent (onNewIntent) and
     * is returned, else it is destroyed too and null is returned so a new one starts.
     */
    private static Activity clearTop(Class<? extends Activity> type, Intent intent) {
        // Searches from the top down, so the highest live instance of the type is the one kept.
        // Finishing or destroyed instances don't count.
        int found = -1;
        for (int i = stack.size() - 1; i >= 0 && found < 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.getClass() == type && !activity.isFinishing() && !activity.isDestroyed()) {
                found = i;
            }
        }
        if (found < 0) {
            return null;
        }
        // The top of the stack is the resumed screen; the ones below it are stopped.
        boolean wasTop = found == stack.size() - 1;
        // The screens above the found one are destroyed top first, and each passes its result on
        // through leave.
        for (int i = stack.size() - 1; i > found; i--) {
            destroy(stack.remove(i), i == stack.size());
        }
        ActivityController<? extends Activity> existing = stack.get(found);
        // SINGLE_TOP keeps the instance. A top one is paused around onNewIntent. A stopped one
        // gets onNewIntent, then restart and its waiting results, and only then resumes.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            if (wasTop) {
                existing.pause();
                existing.newIntent(intent);
                existing.resume();
            } else {
                existing.newIntent(intent);
                existing.restart();
                deliverResults(existing.get());
                existing.resume();
            }
            idle();
            return existing.get();
        }
        // Without SINGLE_TOP the found instance goes too, and null tells open to build a fresh one
        // on top of what is left.
        stack.remove(found);
        destroy(existing, wasTop);
        return null;
    }

    private static void destroy(ActivityController<? extends Activity> controller, boolean resumed) {
        // leave runs first, so the result is queued for the caller even when the screen is already
        // destroyed.
        leave(controller.get());
        if (controller.get().isDestroyed()) {
            return;
        }
        if (resumed) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** The activity on top of the back stack, after opening what the app started and closing what it finished. */
    public static Activity current() {
        // Settling first means that any start or finish the app made since the last step shows in
        // the returned screen. The result is null when the stack is empty.
        settleStack();
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /**
     * Runs the app for about the given time: the main looper's clock moves in small steps while the
     * app's own threads (network requests) get real time to finish, and every activity the app
     * starts meanwhile is opened.
     */
    public static Activity run(long millis) {
        // The looper clock moves 50 ms at a time with 5 ms of real sleep per step. So run(300) is
        // six steps: 300 ms of app time and at least 30 ms of real time for background threads. A
        // millis of zero or less runs no step and only settles.
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            sleep(5);
            settleStack();
        }
        return current();
    }

    /** Waits (real time, main looper idling) until the condition holds; false after the timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        // Real time bounds the wait, because idle() only runs tasks that are already due. The
        // condition is checked once more after the deadline, so a timeout of zero still tests it
        // once.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            settleStack();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Presses back on the top activity. */
    public static Activity back() {
        ActivityController<? extends Activity> top = top();
        if (top != null) {
            // A screen that finishes on back is torn down by current(), which also resumes the
            // screen below it.
            top.get().onBackPressed();
            idle();
        }
        return current();
    }

    /** Texts of the shown TextViews (and subclasses) of the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        return Ui.texts(activity.getWindow().getDecorView());
    }

    /** Closes every open screen, as the app's own finish() does, and forgets the back stack (between tests). */
    public static void reset() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            try {
                if (!controller.get().isDestroyed()) {
                    if (!controller.get().isFinishing()) {
                        controller.get().finish();
                    }
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // a screen that can't close cleanly doesn't keep the next test from starting
            }
        }
        // The maps hold this test's Activity objects, so they are cleared together with the stack.
        stack.clear();
        requestCodes.clear();
        requests.clear();
        results.clear();
        // Starts made during teardown are drained, so that the next test's first settleStack
        // doesn't open them.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop starts nobody followed
        }
    }

    private static void settleStack() {
        // Robolectric hands out the latest start first; the app's starts are opened in its order,
        // and so are the starts of the screens they open. A start for a result came from the screen
        // on top when it was made.
        List<Intent> started = new ArrayList<>();
        // Repeats until a pass opens nothing, because a screen opened here may start another while
        // it is set up. Each pass reverses the queue, so the oldest start opens first.
        do {
            started.clear();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            // The for-result starts are read off the top screen before anything opens, while it is
            // still the caller. Their request codes are then matched to the started intents by
            // object identity.
            ActivityController<? extends Activity> caller = top();
            if (caller != null) {
                ShadowActivity.IntentForResult start;
                while ((start = shadowOf(caller.get()).getNextStartedActivityForResult()) != null) {
                    requestCodes.put(start.intent, start.requestCode);
                }
            }
            for (Intent intent : started) {
                // A plain start has no entry and gets null. A code below zero counts as no result
                // wanted.
                Integer requestCode = requestCodes.remove(intent);
                // The stack as it was before the open tells a newly built screen from a reused
                // one.
                List<Activity> before = new ArrayList<>();
                for (ActivityController<? extends Activity> controller : stack) {
                    before.add(controller.get());
                }
                Activity opened = open(intent);
                // a screen that takes the intent itself (CLEAR_TOP, SINGLE_TOP) keeps its own caller
                if (requestCode != null && requestCode >= 0 && caller != null && !before.contains(opened)) {
                    requests.put(opened, new Request(caller.get(), intent));
                }
            }
        } while (!started.isEmpty());
        // Walks top down, so removals don't shift the indexes still to visit. A finishing screen
        // gets the rest of its lifecycle, a destroyed one is only dropped, and both hand their
        // result on through leave.
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                leave(controller.get());
                controller.pause().stop().destroy();
                stack.remove(i);
                removed = true;
            } else if (controller.get().isDestroyed()) {
                leave(controller.get());
                stack.remove(i);
                removed = true;
            }
        }
        ActivityController<? extends Activity> top = top();
        // The new top comes back only when something was removed, in the order restart, then the
        // waiting onActivityResult calls, then resume.
        if (removed && top != null && !top.get().isFinishing()) {
            top.restart();
            deliverResults(top.get());
            top.resume();
            idle();
        }
    }

    /** A screen leaves the stack: the result it set goes to the screen that started it for one. */
    private static void leave(Activity finished) {
        Request request = requests.remove(finished);
        // A result for a caller that is itself finishing or destroyed is dropped. Several results
        // for one caller are kept in the order their screens left.
        if (request != null && !request.caller.isFinishing() && !request.caller.isDestroyed()) {
            results.computeIfAbsent(request.caller, caller -> new ArrayList<>()).add(new Result(request.intent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent()));
        }
    }

    /** Hands the screen the results that came for it (onActivityResult), before it resumes. */
    private static void deliverResults(Activity caller) {
        List<Result> waiting = results.remove(caller);
        if (waiting != null) {
            for (Result result : waiting) {
                shadowOf(caller).receiveResult(result.request, result.code, result.data);
            }
        }
    }

    private static ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A start for a result: the screen that made it and the intent it started. */
    private static final class Request {
        /**
         * Kept so that leave can queue a Result for this caller under the very intent object it
         * started.
         */
        final Activity caller;
        final Intent intent;

        Request(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    /** A finished screen's result, for the screen that started it (receiveResult finds the request code by the intent). */
    private static final class Result {
        final Intent request;
        final int code;
        final Intent data;

        Result(Intent request, int code, Intent data) {
            this.request = request;
            this.code = code;
            this.data = data;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than thrown, so the wait loops carry on and a
            // caller can still see the flag.
            Thread.currentThread().interrupt();
        }
    }
}
