/*
 * A RecyclerView adapter for a three-column photo grid, with an optional camera tile at position 0
 * that shifts each photo down by one. items collects photos page by page through setItems, and
 * selectedItems holds the current selection, which is handed to each holder when it binds. The
 * square cell size is computed once, from the screen width, in the constructor. itemListener must
 * be set before holders are created, because onCreateViewHolder copies it into each new holder.
 */
package e.f.a.picker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.multiimageselector.widget.PhotoViewHolder;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.album.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter{
	
	private Context context;
	
	private boolean showCamera = true;
	private boolean showSelectionMark = false;
	private List<Photo> items = new ArrayList<>();//存储图片数据
	private List<Photo> selectedItems = new ArrayList<>();//已经选择图片数据
	private int itemSize = 240;
	private int cameraPosition = 0;
	
	public PhotoViewHolder.ItemActionListener itemListener;

	public ImageGridAdapter(Context context){
		this.context = context;
		
		int divDp = ScreenUtils.getDimen(R.dimen.camera_picture_divheight);
		// Two dividers are subtracted and the rest is split into three by integer division: a 1080
		// px screen with 12 px of dividers gives (1080-12)/3 = 356 px cells.
		this.itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(divDp + divDp)) / 3;
	}
	
	/**
	 * With refresh false, the new photos are appended after the ones already loaded.
	 */
	public void setItems(List<Photo> items,boolean refresh){
		if(refresh){
			this.items.clear();
		}
		if(items != null && items.size() > 0){
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	public void toggleSelected(Photo image) {
        // Selection membership uses Photo.equals, so an equal but distinct Photo object toggles
        // the same entry.
        if (selectedItems.contains(image)) {
            selectedItems.remove(image);
        } else {
            selectedItems.add(image);
        }
        notifyDataSetChanged();
    }
	
	/**
	 * Adds the photos that are missing and then drops any selection not in photos, so existing
	 * selections keep their order; a null or empty list clears the selection.
	 */
	public void setSelectedItems(List<Photo> photos){
		if(photos == null || photos.size() == 0){
			selectedItems.clear();
		}else{
			for (int j = 0; j < photos.size(); j++) {
				Photo p = photos.get(j);
				if(!selectedItems.contains(p)){
					selectedItems.add(p);
				}
			}
			
			for (int i = 0; i < selectedItems.size(); i++) {
				Photo p = selectedItems.get(i);
				if(!photos.contains(p)){
					selectedItems.remove(p);
					// the next element has moved into index i
					i--;
				}
			}
			
		}
		notifyDataSetChanged();
	}
	
	public void setCameraPosition(int position){
		// No refresh is triggered; the new position shows on the camera tile's next bind.
		cameraPosition = position;
	}
	
	public void setShowCamera(boolean show){
		if(showCamera == show){
			return;
		}
		showCamera = show;
		notifyDataSetChanged();
	}
	
	public void setShowSelectionMark(boolean show){
		// No refresh is triggered, so visible cells keep their old mark until they are bound
		// again.
		this.showSelectionMark = show;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
		if(showCamera && position == 0){
			photoViewHolder.setCameraBackground(cameraPosition);
		}else{
			// With the camera tile shown, position 5 binds items[4]; without it, position 5 binds
			// items[5].
			photoViewHolder.bind(showCamera ? (position == 0 ? null : items.get(position - 1)) : items.get(position), showSelectionMark, selectedItems);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so the camera tile and the photos share one layout and one holder
		// class.
		View view = LayoutInflater.from(context).inflate(R.layout.multi_image_list_item_image, parent, false);
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemSize,itemSize);
		view.setLayoutParams(layoutParams);
		
		PhotoViewHolder holder = new PhotoViewHolder(view);
		holder.setListener(itemListener);
		return holder;
	}
	
	@Override
	public int getItemViewType(int position) {
		//camera
		return showCamera && position == 0 ? 0 : 1;
	}
	
	@Override
	public int getItemCount() {
		// The camera tile adds one cell beyond the photo count.
		return showCamera ? items.size() + 1 : items.size();
	}
	
}
