package io.bridarel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.fasterxml.jackson.databind.JsonNode;

import io.bridarel.preview.InitialActivity;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.mqtt.MyMqttSubscriptionLocalStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in runs once per JVM, and the app under Robolectric talks to
 * it over HTTP and MQTT as it would to the real one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final Backend backend = Backend.startOnce();

    /**
     * A signed-in app ends its start on an MQTT thread, subscribing to the user's topic: let it
     * finish, so that it does not run on into the next test's app.
     */
    @After
    public void letTheAppSettle() {
        if (MyMemory.getUserAuth() == null) {
            return;
        }
        String topic = "bridarel/user/" + MyMemory.getUserAuth().getUserId();
        long end = System.currentTimeMillis() + 5000;
        while (!MyMqttSubscriptionLocalStorage.doesSubscriptionExist(topic) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper, letting its clock move, until the condition holds (the stand-in has
     * answered, an animation has ended); fails after 20 seconds.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for a while with nothing to wait for. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The user inputs of one type (pcuihId) the stand-in has received from the signed-in user. */
    protected static List<JsonNode> receivedInputs(int pcuihId) {
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        List<JsonNode> inputs = new ArrayList<>();
        synchronized (backend) {
            for (JsonNode input : backend.table("userInputs")) {
                if (input.path("pcuId").asInt() == userId && input.path("pcuihId").asInt() == pcuihId) {
                    inputs.add(input);
                }
            }
        }
        return inputs;
    }

    /** The next activity the app started, which Robolectric records but does not create. */
    protected static Intent nextStartedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("No activity was started", intent);
        return intent;
    }

    /** The controller of the project screen openProject opened last, to recreate it. */
    protected static ActivityController<ProjectActivity> projectController;

    /**
     * Opens the project of the data file's container 1 as the user does: InitialActivity loads
     * it, then continue (the local password entered before) opens the project screen; it shows
     * the module of the given type first.
     */
    protected static ProjectActivity openProject(int firstModuleTypeId) {
        MyMemory.addLocalPasswordCorrectlyEntered("preview");
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
        idleUntil(() -> initial.findViewById(io.bridarel.preview.R.id.b_action).isClickable()
                && initial.findViewById(io.bridarel.preview.R.id.b_action).getVisibility() == View.VISIBLE
                && MyMemory.getAuthenticatedUser() != null);
        initial.findViewById(io.bridarel.preview.R.id.b_action).performClick();
        Intent intent = nextStartedActivity();
        intent.putExtra("firstModuleHeaderId", firstModuleTypeId);
        projectController = Robolectric.buildActivity(ProjectActivity.class, intent).setup();
        ProjectActivity projectActivity = projectController.get();
        shadowOf(Looper.getMainLooper()).idle();
        return projectActivity;
    }

    /**
     * Opens the project on the module of the given type while the stand-in holds back its answers
     * on path, and switches to the drawer's module at index toItem (0 is the portal) before they go
     * out: they reach a module fragment the user has left.
     */
    protected static ProjectActivity leaveTheModuleBeforeItsAnswer(int typeId, String path, int toItem) {
        CountDownLatch left = new CountDownLatch(1);
        Backend.Endpoint[] answer = new Backend.Endpoint[1];
        answer[0] = backend.on(path, request -> {
            left.await();
            return answer[0].answer(request);
        });
        ProjectActivity activity;
        try {
            activity = openProject(typeId);
            ((NavigationView) activity.findViewById(io.bridarel.preview.R.id.nv_modules)).getMenu().performIdentifierAction(toItem, 0);
            idleFor(200);
        } finally {
            left.countDown();
            backend.on(path, answer[0]);
        }
        idleFor(1000);
        return activity;
    }

    /** The TextView under a view that shows exactly this text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        _collectTexts(view, texts);
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void _collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                _collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
