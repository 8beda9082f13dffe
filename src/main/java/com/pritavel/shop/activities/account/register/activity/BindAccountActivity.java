/*
 * Offers a user arriving from a third-party login the choice between binding to a new account or
 * to an existing one. onCreate reads the login parameters from the intent and shows their
 * nickname, and the two buttons forward those parameters to the next step. onResume closes the
 * screen once a user is logged in.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
	private ThreeLoginParameters login;
	private TextView mNickname;
	private Button btn_bindNewaccount;
	private Button btn_bindOldaccount;
	private TextView skip;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bindNewaccount:
			ThreeLoginParameters login = this.login;
			{
				// The parameters go under the same ThreeLoginParameters key that
				// BindNewAccountActivity.onCreate reads back.
				Intent intent = new Intent(BindAccountActivity.this,
						BindNewAccountActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ThreeLoginParameters",
						login);
				intent.putExtras(bundle);
				UINav.pushStandard(BindAccountActivity.this, intent);
			}
			break;
		case R.id.btn_bindOldaccount:
			// The existing-account path goes through the navigator with the same parameters and a
			// null third argument.
			ActivityNavigator.openBindOldAccount(this, this.login, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_bindaccount);
		setupHeader();
		// The intent must carry this extra: without it login is null and reading nickName a few
		// lines below throws.
		login = (ThreeLoginParameters) getIntent().getSerializableExtra(
				"ThreeLoginParameters");
		mNickname = (TextView) findViewById(R.id.mNickname);
		mNickname.setText(login.nickName);
		btn_bindNewaccount = (Button) findViewById(R.id.btn_bindNewaccount);
		btn_bindNewaccount.setOnClickListener(this);
		btn_bindOldaccount = (Button) findViewById(R.id.btn_bindOldaccount);
		btn_bindOldaccount.setOnClickListener(this);
		skip = (TextView) findViewById(R.id.Skip);
		skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		skip.setOnClickListener(this);
		skip.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so returning here after a bind or login has finished elsewhere
		// closes this screen.
		if (CurrentUserApi.isLogin()) {
			finish();
		}
	}

	@Override
	public void setupHeader() {
		super.setupHeader();
		commonHeader.getTitleTextView().setText(R.string.account_bind);
	}
}
