/*
 * Shows a screen with two buttons that run manual checks against local data. init finds the
 * buttons by id, labels them test1 and test2, and attaches click listeners that call test1 and
 * test2. test1 writes an entry through UserInputWrite.customListFavorite with fixed arguments.
 * test2 opens a Realm from MyRealmHelper, reads every stored UserInput and writes each one's
 * commit status into the output text view.
 */
package io.bridarel.preview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.userinput.UserInput;
import io.bridarel.util.userinput.UserInputWrite;
import io.realm.Realm;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        init();
    }
    /**
     * The button ids b_okhttp and b_hawk are reused here. Their texts are overwritten, so the
     * labels shown on screen come from this method, not the layout.
     */
    private void init() {
        // Elements
        final TextView output = (TextView) findViewById(R.id.tv_output);
        Button b1 = (Button) findViewById(R.id.b_okhttp);
            b1.setText("test1");
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    test1();
                }
            });
        Button b2 = (Button) findViewById(R.id.b_hawk);
            b2.setText("test2");
            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    test2();
                }
            });
    }

        /* ---TESTS--- */
    private void test1() {
        // Each tap calls the write again with the same three fixed arguments.
        UserInputWrite.customListFavorite(1,12,1);
    }
    private void test2() {
Realm tempRealm = MyRealmHelper.getRealmInstance();
        tempRealm.where(UserInput.class);
        String output = "";
        // Adds one line per stored UserInput. For example, records with statuses 0 and 1 produce
        // "0\n1\n". With no records, the text view is set to an empty string.
        for (UserInput ui : tempRealm.where(UserInput.class).findAll()) {
            output += Integer.toString(ui.getCommitStatus())+"\n";
        }
        // Looks up the same tv_output view that init found, because init's local reference is not
        // kept in a field.
        final TextView tv = (TextView) findViewById(R.id.tv_output);
        tv.setText(output);
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without taking any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
