/*
 * Builds and binds one row of the news list from an MYNewsInfo: a status view shows a red dot for
 * unread items, and the title, content and time views each hide when their text is empty. Tapping
 * the row marks the item read in memory, clears the dot and opens its action URL.
 */
package com.pritavel.shop.news.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.MYNewsInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

public class NewsItemHolder implements View.OnClickListener {
    private View view;
    private View statusView;
    private TextView typeText;
    private TextView msgText;
    private TextView timeText;
    private MYNewsInfo news;
    private Context context;

    public NewsItemHolder(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.item_news, null);
        statusView = view.findViewById(R.id.msg_status);
        typeText = (TextView) view.findViewById(R.id.msg_type);
        msgText = (TextView) view.findViewById(R.id.msg);
        timeText = (TextView) view.findViewById(R.id.time);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width rows sized to their
        // content.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        view.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void bind(MYNewsInfo news) {
        this.news = news;
        if (news != null) {
            // Only is_read equal to 1 counts as read; any other value, such as 0, shows the red
            // dot.
            statusView.setBackgroundResource(news.is_read == 1 ? R.drawable.transparence : R.drawable.bg_red_dot);
            // Hiding an empty field rather than blanking it lets the layout close up the gap.
            if (!TextUtils.isEmpty(this.news.title)) {
                typeText.setText(this.news.title);
                typeText.setVisibility(View.VISIBLE);
            } else {
                typeText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.news.content)) {
                msgText.setText(this.news.content);
                msgText.setVisibility(View.VISIBLE);
            } else {
                msgText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.news.created)) {
                timeText.setText(this.news.created);
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == view) {
            // Only the in-memory flag changes here, so the dot stays cleared when the row is
            // rebound from the same object.
            news.is_read = 1;
            statusView.setBackgroundResource(R.drawable.transparence);
            ActivityNavigator.openUrl(context, news.action_url);
        }
    }
}
