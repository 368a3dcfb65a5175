package io.bridarel.preview;

import android.widget.TextView;

import io.bridarel.AppTestCase;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.userinput.UserInput;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TestActivityTest extends AppTestCase {

    @Test
    public void test1CommitsAUserInputAndTest2ListsItsStatus() {
        // A signed-in user, as the start screen leaves it
        openProject(7);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.findViewById(R.id.b_okhttp).performClick();
        // Waits for both the backend receiving one input and every stored input reaching
        // commitStatus 1. The output below prints those statuses.
        idleUntil(() -> receivedInputs(1).size() == 1 && MyRealmHelper.getRealmInstance().where(UserInput.class).equalTo("commitStatus", 1).findAll().size()
                == MyRealmHelper.getRealmInstance().where(UserInput.class).findAll().size());

        // One line per stored input (the project screen's own "module opened" ones and test1's),
        // each committed
        TextView output = activity.findViewById(R.id.tv_output);
        int stored = MyRealmHelper.getRealmInstance().where(UserInput.class).findAll().size();
        activity.findViewById(R.id.b_hawk).performClick();
        // Expects one "1" line per stored input. For example, stored 3 gives "1\n1\n1\n".
        assertEquals(new String(new char[stored]).replace("\0", "1\n"), output.getText().toString());
    }
}
