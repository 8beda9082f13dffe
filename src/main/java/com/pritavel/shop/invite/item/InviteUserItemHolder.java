/*
 * Builds and binds one invited-user row: the constructor inflates the row and wires the reward
 * button, bind fills the avatar, verification icon, name and description from an InviteUserInfo,
 * and tapping the button opens an InviteRewardDialog showing that user's reward text.
 */
package com.pritavel.shop.invite.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.account.InviteUserInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.invite.dialog.InviteRewardDialog;

import app.imageloader.ImageLoader;

public class InviteUserItemHolder implements View.OnClickListener {

    private View view;
    private SimpleDraweeView headerIcon;
    private ImageView authenStatusIcon;
    private TextView nameText;
    private TextView messageText;
    private TextView rewardButton;
    private InviteUserInfo userInfo;

    public InviteUserItemHolder(Context context) {
        // Inflated without a parent, so the root's layout attributes are not applied until a list
        // attaches it.
        view = LayoutInflater.from(context).inflate(R.layout.item_invite_user_list, null);
        headerIcon = (SimpleDraweeView) view.findViewById(R.id.header);
        authenStatusIcon = (ImageView) view.findViewById(R.id.authen_status);
        nameText = (TextView) view.findViewById(R.id.name);
        messageText = (TextView) view.findViewById(R.id.message);
        rewardButton = (TextView) view.findViewById(R.id.look_reward);
        rewardButton.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void bind(InviteUserInfo info) {
        // The info is kept even when null, and a null info leaves the views showing whatever was
        // bound before.
        userInfo = info;
        if (info != null) {
            ImageLoader.showResized(info.getUserIconUrl(), headerIcon);
            authenStatusIcon.setImageResource(info.getAuthenStatusIcon());
            nameText.setText(info.getName());
            messageText.setText(info.getDesc());
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog reads the reward from the info most recently passed to bind.
        if (v == rewardButton) {
            InviteRewardDialog dialog = new InviteRewardDialog(v.getContext());
            dialog.setContent(userInfo.reward, R.string.invite_reward_dialog_title);
            dialog.show();
        }
    }
}
