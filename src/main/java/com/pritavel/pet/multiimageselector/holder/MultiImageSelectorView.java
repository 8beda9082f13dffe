/*
 * Wires a grid RecyclerView and a folder ListView to an ImageScanner. init stores the options,
 * configures ImageGridAdapter and starts a ScanTask, whose completion calls onScanFinished to fill
 * FolderAdapter and show the current folder. Taps arrive through
 * PhotoViewHolder.ItemActionListener and go by mode to toggleSelection or to an immediate
 * single-pick confirm. Both edit selectedImages in place and pass it back to the grid adapter. The
 * header buttons and the folder button share onClick, and a tap on a folder row switches folders
 * through showFolder and hides the list again.
 */
package com.pritavel.pet.multiimageselector.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavel.pet.multiimageselector.widget.GridDividerDecoration;
import com.pritavel.pet.multiimageselector.widget.PhotoViewHolder;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.widget.CommonHeader;

import app.album.model.Album;
import app.album.model.Photo;
import e.f.a.picker.PickerCallback;
import e.f.a.picker.adapter.FolderAdapter;
import e.f.a.picker.adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Image picker page. Scans the device's images on a ScanTask, shows them in a three-column grid
 * (with the camera cell first while all images are shown, if asked for) and lets the user switch
 * folders from the bottom bar.
 * <p>
 * Mode 0 picks one image: tapping an image makes it the selection and confirms at once. Mode 1
 * picks up to maxNum images, toggled by tapping; the title bar's right button confirms. The
 * selection is kept in the list given to init, so the host reads it from its own list.
 * <p>
 * Callback: onConfirm for the confirm, onReset for the title bar's back button, onCancel for the
 * camera cell (the hosts start the system camera there).
 */
public class MultiImageSelectorView extends LinearLayout
        implements PhotoViewHolder.ItemActionListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Only this value is compared, so any other mode behaves as a single pick.
     */
    private static final int MODE_MULTI = 1;

    /**
     * Filled by the scan; onScanFinished reads its folders and showFolder its all-images list.
     */
    final ImageScanner imageScanner = new ImageScanner();

    /**
     * May stay null; every callback call below checks for null first.
     */
    private PickerCallback callback;

    private CommonHeader header;
    private RecyclerView gridView;
    private ListView folderListView;
    private TextView folderButton;

    private ImageGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;

    // The host's list: selecting and unselecting change it in place.
    private ArrayList<Photo> selectedImages = new ArrayList<Photo>();
    /**
     * True until init; showFolder combines it with the folder index.
     */
    private boolean showCamera = true;
    private int mode;
    /**
     * Bounds toggleSelection and is the second number in the done button's count.
     */
    private int maxNum;

    public MultiImageSelectorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's children join this LinearLayout directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.multi_image_selector_view, this, true);

        header = (CommonHeader) findViewById(R.id.commonHeader);
        gridView = (RecyclerView) findViewById(R.id.grid);
        folderListView = (ListView) findViewById(R.id.folder_list);
        folderButton = (TextView) findViewById(R.id.category_btn);

        header.getTitleTextView().setText(R.string.multi_image_title);
        header.getLeftButton().setOnClickListener(this);
        header.getRightButton().setOnClickListener(this);
        folderButton.setOnClickListener(this);

        gridAdapter = new ImageGridAdapter(context);
        // Set before the first cell is made: each PhotoViewHolder gets it in onCreateViewHolder.
        gridAdapter.itemListener = this;
        // Three columns per row.
        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        gridView.addItemDecoration(new GridDividerDecoration(context));
        gridView.setAdapter(gridAdapter);

        folderAdapter = new FolderAdapter(context);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(this);
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the picker up and starts the scan.
     *
     * @param showCamera     whether the grid starts with the camera cell
     * @param cameraPosition background type of the camera cell (see PhotoViewHolder)
     * @param mode           0 picks one image, 1 several
     * @param selectedImages the host's selection; preselected photos are marked, picks go into it
     * @param maxNum         how many images mode 1 lets the user pick
     */
    public void init(boolean showCamera, int cameraPosition, int mode, ArrayList<Photo> selectedImages, int maxNum) {
        this.showCamera = showCamera;
        this.mode = mode;
        this.maxNum = maxNum;
        // A null list keeps the internal default, so picks then land only in this view's own list.
        if (selectedImages != null) {
            this.selectedImages = selectedImages;
        }

        gridAdapter.setCameraPosition(cameraPosition);
        gridAdapter.setShowSelectionMark(mode == MODE_MULTI);
        gridAdapter.setShowCamera(showCamera);
        // Passing the host's list here lets preselected photos show as marked from the first draw.
        gridAdapter.setSelectedItems(this.selectedImages);

        // In mode 0 a tap confirms, so the confirm button is only shown in mode 1.
        header.getRightButton().setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Shows the count at once when the host preselected photos.
        updateDoneButton();

        // Until ScanTask finishes, the grid has no images.
        new ScanTask(this).execute();
    }

    /**
     * Called by ScanTask on the main thread once the scan is done: fills the folder list and shows
     * the current folder's images.
     */
    static void onScanFinished(MultiImageSelectorView view) {
        // Folders are set first so that showFolder's getItem lookup reads the new list.
        view.folderAdapter.setFolders(view.imageScanner.getFolders());
        view.showFolder(view.folderAdapter.getCurrentIndex());
    }

    /**
     * Index 0 is all images (FolderAdapter's first row); index i is folder i - 1.
     */
    private void showFolder(int index) {
        List<Photo> images;
        if (index == 0) {
            images = imageScanner.getImages();
            folderButton.setText(R.string.multi_image_all_folders);
        } else {
            // The cast relies on every row after the first being an Album.
            Album folder = (Album) folderAdapter.getItem(index);
            images = folder.images;
            folderButton.setText(folder.code);
        }
        // The camera cell belongs to the all-images grid only.
        gridAdapter.setShowCamera(showCamera && index == 0);
        gridAdapter.setItems(images, true);
        // Back to the top, since the new list may be shorter than the old scroll position.
        gridView.scrollToPosition(0);
    }

    private void toggleSelection(Photo photo) {
        // A photo already in the list is removed, so a second tap unpicks it.
        if (selectedImages.contains(photo)) {
            selectedImages.remove(photo);
        } else {
            // With maxNum 9 and 9 picked, a tenth tap shows the limit toast and changes nothing; a
            // maxNum of 0 blocks every pick.
            if (selectedImages.size() >= maxNum) {
                Toast.makeText(getContext(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            selectedImages.add(photo);
        }
        // Sent again after each change so the grid's marks follow the list.
        gridAdapter.setSelectedItems(selectedImages);
        updateDoneButton();
    }

    private void updateDoneButton() {
        TextView doneButton = header.getRightButton();
        // An empty selection shows the plain label; otherwise 3 picked of 9 fills the format
        // string's two arguments.
        if (selectedImages.isEmpty()) {
            doneButton.setText(R.string.multi_image_done);
        } else {
            doneButton.setText(getContext().getString(R.string.multi_image_done_count, selectedImages.size(), maxNum));
        }
    }

    /**
     * In mode 0 a tap on the check mark acts like a tap on the image, so both paths end in the
     * same single-pick confirm.
     */
    public void onCheckClick(Photo photo) {
        if (photo == null) {
            return;
        }
        if (mode == MODE_MULTI) {
            toggleSelection(photo);
        } else {
            onImageClick(photo);
        }
    }

    public void onImageClick(Photo photo) {
        if (photo == null) {
            return;
        }
        if (mode == MODE_MULTI) {
            toggleSelection(photo);
            return;
        }
        // Mode 0: the tapped image replaces the selection and is confirmed at once.
        selectedImages.clear();
        selectedImages.add(photo);
        gridAdapter.setSelectedItems(selectedImages);
        if (callback != null) {
            // Fires even when the tapped photo was already the selection.
            callback.onConfirm();
        }
    }

    public void onCameraClick() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view identity with the header's buttons, which are fetched again on each click.
        if (v == header.getLeftButton()) {
            if (callback != null) {
                callback.onReset();
            }
        } else if (v == header.getRightButton()) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (v == folderButton) {
            // Toggles the folder list between shown and hidden.
            folderListView.setVisibility(folderListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before showFolder so the adapter knows the chosen row; position 0 is all images.
        folderAdapter.setCurrentIndex(position);
        showFolder(position);
        // Hides the list after a pick, as a second tap on the folder button would.
        folderListView.setVisibility(View.GONE);
    }
}
