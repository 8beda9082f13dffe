/*
 * Screen for writing a review of one ordered product. The header shows the product info, a
 * 4-column grid holds up to 9 pictures, and a footer shows the picture count. The photo picker and
 * the image preview return through onActivityResult, which rebuilds the adapter's list and adds a
 * trailing empty Photo while there are fewer than 9 entries. Submitting needs a logged-in user and
 * at least one picture. The pictures are then uploaded one after another by the recursive
 * uploadImage chain. Only after the last one finishes does pushComment send every uploaded picture
 * with the order codes.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.MYPublishImage;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.pet.preview.view.MultiImageViewPagerSelectorActivity;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.OrderDetailApi;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.orderlist.adapter.CommentPicAdapter;
import com.pritavel.shop.order.widget.CommentFooterHolder;
import com.pritavel.shop.order.widget.CommentPicHolder;
import com.pritavel.shop.order.widget.CommentProductInfoHolder;

import app.album.model.Photo;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

@SwipeBackActivity.DisableSwipeBack
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener, CommentPicHolder.PicClickListener {
    private CommentFooterHolder photoPickerFooter;
    private CommentPicAdapter imageAdapter;
    private CommentProductInfoHolder orderInfoHeader;
    private MYOrderProductInfo orderProductInfo;
    /**
     * Maps each picture path or URL to its published image. It persists across submit attempts, so
     * a retry after a failed upload reuses the pictures that already made it.
     */
    private ConcurrentHashMap<String, MYPublishImage> uploadedImages = new ConcurrentHashMap<>();

    private void submitComment() {
        // Without a user, the login screen opens with event type 4352; onEventLogin calls
        // submitComment again when that same type comes back.
        if (CurrentUserApi.getCurrentUser() == null) {
            EventDispatcher.setLoginEvent(this, 4352);
            ActivityNavigator.openLogin(this, false);
            return;
        }

        if (imageAdapter.getPicUrls().isEmpty()) {
            DeviceUtils.showToastRes(R.string.comment_pic_notice);
            return;
        }

        // The loading dialog stays open until pushComment's request finishes or an upload fails.
        showLoadingDialog();
        if (imageAdapter.getPicUrls().isEmpty()) {
            pushComment();
        } else
            uploadImage(imageAdapter.getPicUrls().get(0), 1);
    }

    /**
     * Opens the image preview on the current pictures at the tapped position. Its result comes
     * back as request 8192 and rebuilds the list.
     */
    public void previewImage(int position) {
        ArrayList<String> previewUrls = imageAdapter.getPicUrls();
        Intent intent = new Intent(this, MultiImageViewPagerSelectorActivity.class);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("default_list", previewUrls);
        intent.putExtra("select_count_mode", 2);
        intent.putExtra("currposition", position);
        startActivityForResult(intent, 8192);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker result replaces the adapter's list with the selected photos. An empty Photo
        // is appended only when fewer than 9 were chosen, so a full set of 9 has no trailing
        // entry.
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            ArrayList<Photo> selectedItems = (ArrayList<Photo>) data.getSerializableExtra("select_result");

            if (selectedItems != null && selectedItems.size() > 0) {
                if (selectedItems.size() < 9) {
                    selectedItems.add(new Photo());
                }
                imageAdapter.addHomePage(selectedItems);
            }

            ArrayList<Photo> cameraItems = (ArrayList<Photo>) data.getSerializableExtra("camera_result");
            if (cameraItems != null && cameraItems.size() > 0) {
                // A camera shot is appended to the current items, not used to replace them, and
                // the trailing empty Photo is added again under the 9 limit.
                ArrayList<Photo> selected = imageAdapter.getPicItems();
                if (!cameraItems.isEmpty()) {
                    selected.add(cameraItems.get(0));
                }
                if (selected.size() < 9) {
                    selected.add(new Photo());
                }
                imageAdapter.addHomePage(selected);
            }
        }
        if (requestCode == 8192 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("select_result");
            if (selectedPhotos != null) {
                // After a preview, the list is cleared and rebuilt from the kept paths, then gets
                // the trailing empty Photo when under 9 entries.
                imageAdapter.addHomePage(null);
                for (String imgPath : selectedPhotos) {
                    imageAdapter.addData(new Photo(imgPath, "", 0L));
                }
                if (imageAdapter.getData().size() < 9) {
                    imageAdapter.addData(new Photo());
                }
            }
        }

        // The footer count is refreshed on every result, including cancelled ones or unrelated
        // request codes.
        photoPickerFooter.setPicCount(imageAdapter.getPicUrls().size(), 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_product_commet);
        orderProductInfo = (MYOrderProductInfo) getIntent().getSerializableExtra("mOrderProductInfo");

        CommonHeader header = (CommonHeader) findViewById(R.id.commonHeader);
        header.getTitleTextView().setText(R.string.product_comment_title);

        header.getRightButton().setText(R.string.commit);
        header.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.app_color));
        header.getRightButton().setOnClickListener(this);

        SupetRecyclerView pickerView = (SupetRecyclerView) findViewById(R.id.pic);
        pickerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new CommentPicAdapter();
        imageAdapter.setClickListener(this);
        // The list starts with a single empty Photo, and the footer below starts at 0 of 9.
        imageAdapter.addData(new Photo());
        pickerView.setAdapter(imageAdapter);

        orderInfoHeader = new CommentProductInfoHolder(this);
        orderInfoHeader.bind(orderProductInfo);
        pickerView.addHeaderView(orderInfoHeader.getView());

        photoPickerFooter = new CommentFooterHolder(this);
        photoPickerFooter.setPicCount(0, 9);
        pickerView.addFooterView(photoPickerFooter.getView());
    }

    /**
     * Builds the image list in the adapter's current picture order, looking each path up in the
     * upload cache, and posts it with the order code, sale item and SKU ids.
     */
    private void pushComment() {
        ArrayList<MYPublishImage> images = new ArrayList<>();
        if (!uploadedImages.values().isEmpty()) {
            for (String str : imageAdapter.getPicUrls()) {
                images.add(uploadedImages.get(str));
            }
        }

        HashMap<String, Object> postData = new HashMap<>();
        postData.put("order_code", orderProductInfo.order_code);
        postData.put("sale_item_id", orderProductInfo.sale_item_id);
        postData.put("item_sku_id", orderProductInfo.item_sku_id);
        postData.put("image_lists", images);

        OrderDetailApi.pushSaleItemCommment(postData, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object result) {
                BaseDTO response = (BaseDTO) result;
                // Only code 200 counts as success; it shows a toast and closes the screen. Any
                // other response leaves the screen open, and the dialog is closed in
                // onRequestFinish either way.
                if (response != null && response.code == 200) {
                    DeviceUtils.showToast("评论成功");
                    finish();
                }
            }

            @Override
            public void onRequestFinish() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Index is the position of the next picture. When it equals the picture count, every picture
     * is done and the comment is posted. With 3 pictures the calls are (p0,1), (p1,2), (p2,3), and
     * then 3 == 3 posts.
     */
    private void uploadImage(final String imagePath, final int index) {
        // Paths already in the cache skip the upload and move straight on to the next picture.
        if (uploadedImages.containsKey(imagePath)) {
            if (index == imageAdapter.getPicUrls().size()) {
                pushComment();
            } else
                uploadImage(imageAdapter.getPicUrls().get(index), index + 1);
            return;
        }

        // Remote URLs are not uploaded again; the URL is stored as both the path and the published
        // address.
        if (imagePath.toLowerCase().startsWith("http")) {
            uploadedImages.put(imagePath, new MYPublishImage(imagePath, imagePath));
            if (index == imageAdapter.getPicUrls().size()) {
                pushComment();
            } else
                uploadImage(imageAdapter.getPicUrls().get(index), index + 1);
            return;
        }

        UpLoadPhotoApi.UpLoadPic(imagePath, UpLoadPhotoApi.UploadPicType.img_comment, new UpLoadPhotoApi.UploadPhotoBaseListener() {
            @Override
            public void onUpLoadPhotoFinish(String filePath, String uploadUrl, boolean isSuccess) {
                if (isSuccess) {
                    uploadedImages.put(imagePath, new MYPublishImage(filePath, uploadUrl));
                    if (index == imageAdapter.getPicUrls().size()) {
                        pushComment();
                    } else
                        uploadImage(imageAdapter.getPicUrls().get(index), index + 1);
                } else {
                    dismissLoadingDialog();
                    DeviceUtils.showToast("评论失败");
                    uploadedImages.remove(imagePath);
                }
            }
        });
    }

    public void openImagePicker() {
        // Passes the current items with limits 1 and 9.
        ActivityNavigator.openMultiImage(this, imageAdapter.getPicItems(), 1, 9, true);
    }

    @Override
    public void onClick(View v) {
        if (R.id.header_right_btn == v.getId()) {
            submitComment();
        }
    }

    /**
     * Login results arrive here; only type 4352, the one set in submitComment, resumes the
     * submission.
     */
    public void onEventLogin(Integer type) {
        if (type == 4352) {
            submitComment();
        }
    }
}
