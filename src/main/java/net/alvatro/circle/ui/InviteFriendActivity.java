package net.alvatro.circle.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import net.alvatro.circle.R;

/**
 * Screen for inviting a friend; the layout comes entirely from activity_invite_friend.
 */
public class InviteFriendActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_invite_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_send) {
            // Returning true marks the send action as consumed, so it never reaches the superclass
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
