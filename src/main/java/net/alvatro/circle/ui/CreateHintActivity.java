/*
 * A guide screen whose title and subtitle put the names from MediaUtils.concatNames in highlighted
 * text. nextStep opens ParentMainActivity with the login-guide action and finishes this screen, so
 * Back does not return to it.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;

public class CreateHintActivity extends AppCompatActivity {

    public void nextStep(View view){
        Intent intent = new Intent(this, ParentMainActivity.class);
        intent.setAction("action_login_guide");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_hint);
        TextView titleView = (TextView)findViewById(R.id.hint);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // concatNames is called again for the subtitle, so both lines show the same highlighted
        // names.
        builder.append("查看").append(DimenUtils.highlightText(this, MediaUtils.concatNames())).append("的私密推荐时刻？");
        titleView.setText(builder);
        TextView subtitleView = (TextView)findViewById(R.id.subtitle);
        SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
        subtitleBuilder.append("此功能帮助您快速创建").append(DimenUtils.highlightText(this, MediaUtils.concatNames())).append("的私密记录");
        subtitleView.setText(subtitleBuilder);
    }
}
