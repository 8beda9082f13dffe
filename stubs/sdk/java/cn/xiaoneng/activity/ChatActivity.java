package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Xiaoneng chat SDK's chat screen (not served by any registry). No chat service
 * is reachable here, so the screen only says so, in a TextView built in code.
 */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("The customer service chat is not available here.");
        setContentView(message);
    }
}
