/*
 * Inflates one row of the points history and fills it from a record. Points earned use the earn
 * colour and, when locked, get a locked suffix styled apart. Points spent use the spend colour.
 * The description and creation time fill the remaining views.
 */
package com.pritavel.shop.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.score.MYScoreList;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.common.core.util.res.ResUtil;

public class ScoreRecordHolder {
	private View itemView;
	private TextView titleView;
	private TextView scoreView;
	private TextView timeView;
	private View topView;

	public ScoreRecordHolder(Context context) {

		itemView = LayoutInflater.from(context).inflate(R.layout.layout_score_record_list_item, null);
		titleView = (TextView) itemView.findViewById(R.id.title);
		scoreView = (TextView) itemView.findViewById(R.id.score_in);
		timeView = (TextView) itemView.findViewById(R.id.time);
		topView = itemView.findViewById(R.id.top);
	}

	public View getView() {
		return itemView;
	}

	public void bind(MYScoreList info) {
		if (null == info) {
			return;
		}
		// With a null type, the score text and colour are left as the previous bind set them.
		if (null != info.type) {
			MYScoreList.ScoreType st = info.type;
			if (st == MYScoreList.ScoreType.score_in) {
				scoreView.setTextColor(ScreenUtils.getColor(R.color.score_in_color));


				String val = ResUtil.getString(R.string.score_in_add,info.score);
				String locked = info.isLocked() ? ResUtil.getString(R.string.score_in_locked) : "";
				if (info.isLocked()) {
					String v = val + locked;
					TextView t = scoreView;
					// val.length() marks where the locked suffix starts. For example, if val is
					// "+10", the builder gets index 3, with color_9 as the highlight colour.
					ColorSpanBuilder builder = new ColorSpanBuilder(v, val.length());
					builder.setHighlightColor(R.color.color_9);
					t.setText(builder.build());
				} else {
					scoreView.setText(val);
				}
			}
			if (info.type == MYScoreList.ScoreType.score_out) {
				scoreView.setText(ResUtil.getString(R.string.score_out_reduce,info.score));
				scoreView.setTextColor(ScreenUtils.getColor(R.color.score_out_color));
			}
		}
		titleView.setText(info.desc);
		timeView.setText(info.created);

	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden top view takes no space.
	 */
	public void setTopVisible(boolean visible) {
		topView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
