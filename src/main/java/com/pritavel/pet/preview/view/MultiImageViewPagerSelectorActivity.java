/*
 * Full-screen image pager that previews picked images, lets the user edit the picked path list and
 * returns it as "select_result". The "select_count_mode" extra picks the behavior: in mode 2 pages
 * come from the passed list, the bottom bar is hidden and the button deletes the shown image;
 * otherwise the button commits and the check box toggles the shown image. onCreate reads the
 * extras before building the controller, which shares the same selectedList and calls back here
 * for the counter, check box and finishing.
 */
package com.pritavel.pet.preview.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.album.model.Photo;

import com.pritavel.shop.R;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;

public class MultiImageViewPagerSelectorActivity extends FragmentActivity implements PagerHost {

    /**
     * Package-private so the click listener classes can reach the shown photo and the delete
     * action.
     */
    ImagePagerController pagerController;
    private HackyViewPager viewPager;
    private View          topControls;
    private View          bottomControls;

    private ImageView checkBox;
    private ImageView backButton;
    private Button    commitButton;
    private TextView  numsText;
    private int       selectCountMode;
    private int       maxSelectCount;
    private int       currentPosition;
    /**
     * Replaced in onCreate by the caller's list; the listeners and the controller all read and
     * change this one object.
     */
    ArrayList<String> selectedList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_pager_activity);

        Intent intent = getIntent();
        // Caller extras and their defaults: at most 4 selections, mode 1, start position 0.
        maxSelectCount = intent.getIntExtra("max_select_count", 4);
        selectedList = intent.getStringArrayListExtra("default_list");
        // A missing "default_list" becomes an empty list so later size and contains calls work.
        if (selectedList == null) {
            selectedList = new ArrayList<String>();
        }
        selectCountMode = intent.getIntExtra("select_count_mode", 1);
        currentPosition = intent.getIntExtra("currposition", 0);

        topControls = findViewById(R.id.fullscreen_content_controls);
        bottomControls = findViewById(R.id.fullscreen_content_controls2);
        bottomControls.setVisibility(selectCountMode == 2 ? View.GONE : View.VISIBLE);
        viewPager = (HackyViewPager) findViewById(R.id.fullscreen_content);

        checkBox = (ImageView) findViewById(R.id.checkBox);
        backButton = (ImageView) findViewById(R.id.btn_back);
        commitButton = (Button) findViewById(R.id.commit);
        numsText = (TextView) findViewById(R.id.nums);

        backButton.setOnClickListener(new BackClickListener(this));

        if (selectCountMode != 2) {
            // The label shows the count against the limit, e.g. 2 picked with a limit of 4 adds
            // (2/4); with none picked it is the plain label.
            commitButton.setText(selectedList != null && selectedList.size() > 0 ? new StringBuilder("完成(").append(selectedList.size()).append("/").append(maxSelectCount).append(")").toString() : "完成");
            commitButton.setOnClickListener(new CommitClickListener(this));
        } else {
            commitButton.setText("删除");
            commitButton.setEnabled(true);
            commitButton.setOnClickListener(new DeleteClickListener(this));
        }

        pagerController = new ImagePagerController();
        // The activity is passed both as context and as the host that the controller casts back to
        // this class.
        pagerController.setup(this, this, selectCountMode, selectedList, currentPosition, viewPager);
        checkBox.setOnClickListener(new ToggleClickListener(this));

        // In mode 2 the 0-based start position becomes a 1-based page number, e.g. position 0
        // shows 1/5.
        if (selectCountMode == 2) {
            currentPosition++;
        }
        updatePageNumber(currentPosition, selectedList.size());

    }

    /**
     * The back key returns the same result as the back button, so edits are kept without pressing
     * commit.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("select_result", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finishWithResult() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("select_result", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each tap flips the top bar; outside mode 2 the bottom bar follows the top bar's previous
     * state so both stay in step.
     */
    public void toggleControls(Photo photo) {
        if (selectCountMode == 2) {
            boolean visible = topControls.getVisibility() != View.GONE;
            topControls.setVisibility(visible ? View.GONE : View.VISIBLE);

        } else {
            boolean visible = topControls.getVisibility() != View.GONE;
            topControls.setVisibility(visible ? View.GONE : View.VISIBLE);
            bottomControls.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * In mode 2 the total is the live list size, so it shrinks after deletions whatever sum is
     * passed.
     */
    public void updatePageNumber(int currpagenumber, int sum) {
        if (selectCountMode == 2) {
            numsText.setText(currpagenumber + "/" + selectedList.size());
        } else {
            numsText.setText(currpagenumber + "/" + sum);
        }
    }

    public void updateCheckBox(String filepath) {
        checkBox.setSelected(selectedList.contains(filepath));
    }

    /**
     * Static helper reached through ToggleClickListener; a null photo, as when no page is shown,
     * is ignored.
     */
    static void toggleSelection(MultiImageViewPagerSelectorActivity activity, Photo photo) {
        if (photo == null) {
            return;
        }
        if (activity.selectedList.contains(photo.path)) {
            activity.selectedList.remove(photo.path);
            String filepath = photo.path;

            if (activity.selectedList.contains(filepath)) {
                activity.selectedList.remove(filepath);
                activity.commitButton.setText(new StringBuilder("完成(").append(activity.selectedList.size()).append("/").append(activity.maxSelectCount).append(")").toString());
            } else {
                activity.commitButton.setText(new StringBuilder("完成(").append(activity.selectedList.size()).append("/").append(activity.maxSelectCount).append(")").toString());
            }
            // Once the last path is removed, the label drops the count.
            if (activity.selectedList.size() == 0) {
                activity.commitButton.setText("完成");
            }
            activity.updateCheckBox(filepath);
        } else {
            // At the limit a toast is shown and nothing is added; e.g. with limit 4 and 4 paths
            // picked, tapping a fifth image changes nothing.
            if (activity.maxSelectCount == activity.selectedList.size()) {
                Toast.makeText(activity, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.selectedList.add(photo.path);
            String filepath = photo.path;
            if (!activity.selectedList.contains(filepath)) {
                activity.selectedList.add(filepath);
            }
            if (activity.selectedList.size() > 0) {
                activity.commitButton.setText(new StringBuilder("完成(").append(activity.selectedList.size()).append("/").append(activity.maxSelectCount).append(")").toString());
                if (!activity.commitButton.isEnabled()) {
                    activity.commitButton.setEnabled(true);
                }
            }
            activity.updateCheckBox(filepath);
        }
    }
}
