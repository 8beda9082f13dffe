package e.f.a.picker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.pet.multiimageselector.widget.RatioFrescoImageView;
import com.pritavel.shop.R;
import lib.base.common.util.StringUtils;
import app.imageloader.ImageLoader;
import app.album.model.Album;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter{
	
	private List<Album> folders = new ArrayList<Album>();
	
	Context context;
	
	int currentIndex = 0;
	
	private boolean showCover = true;
	
	public static class FolderViewHolder{
		private RatioFrescoImageView coverView;
		private ImageView indicatorView;
		private TextView nameView;
		
		public FolderViewHolder(View view){
			coverView = (RatioFrescoImageView) view.findViewById(R.id.cover);
			nameView = (TextView) view.findViewById(R.id.name);
			indicatorView = (ImageView) view.findViewById(R.id.indicator);
			
			view.setTag(this);
		}
		
		public void bind(Album folder,boolean showCover){
			// A null image list counts as 0, so the label reads like "name(0)".
			int imageSize = folder.images == null ? 0 : folder.images.size();
			nameView.setText(folder.code + "(" + imageSize + ")");
			
			if(showCover){
				ImageLoader.showImage(StringUtils.newBuilder("file://").append(folder.cover.path).toString(), coverView);
			}else{
				ImageLoader.showImage("", coverView);
			}
		}
		
	}
	
	public FolderAdapter(Context context){
		this.context = context;
	} 
	
	public int getCurrentIndex(){
		return currentIndex;
	}
	
	/**
	 * A non-empty list is kept by reference rather than copied. An empty or null argument clears
	 * whatever list is currently held, which may be one a caller passed earlier.
	 */
	public void setFolders(List<Album> folders){
		if(folders != null && folders.size() > 0){
			this.folders = folders;
		}else{
			this.folders.clear();
		}
		notifyDataSetChanged();
	}
	
	public void setCurrentIndex(int currentIndex){
		// Setting the same index again skips a needless refresh.
		if(this.currentIndex == currentIndex){
			return;
		}
		this.currentIndex = currentIndex;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The extra 1 is the "all images" row, so an empty adapter still shows one row.
		return folders.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no Album behind it and returns null.
		return position == 0 ? null : folders.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.multi_image_list_item_folder, null);
			
			holder = new FolderViewHolder(convertView);
		}else{
			holder = (FolderViewHolder) convertView.getTag();
		}
		if(holder != null){
			if(position == 0){
				int imageSize = 0;
				// The all-images count is the sum of every folder's image list size; folders of 3
				// and 5 images show "所有图片(8)".
				if(folders != null && folders.size() > 0){
					for (Album f : folders) {
						imageSize += f.images.size();
					}
				}else{
					imageSize = 0;
				}
				holder.nameView.setText(StringUtils.formatCount(StringUtils.newBuilder("所有图片("), imageSize, ")"));
				if (folders.size() > 0) {
					Album f = folders.get(0);
					if(showCover){
					String cover = TextUtils.isEmpty(f.cover.caption) ? StringUtils.newBuilder("file://").append(f.cover.path).toString() : StringUtils.newBuilder("file://").append(f.cover.caption).toString();
						ImageLoader.showResized(cover, holder.coverView);
					}else{
						ImageLoader.showImage("", holder.coverView);
					}
				}
			}else{
				holder.bind(position == 0 ? null : folders.get(position - 1),showCover);
			}
			// Every row this method binds gets a hidden indicator.
			holder.indicatorView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
}
