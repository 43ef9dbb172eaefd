/*
 * Binds media listings to grid rows. Each row shows name, location, plate, a sell-state badge, a
 * cover image loaded by Universal Image Loader from a remote host, and a price line that depends
 * on the login and price-visibility settings. Rows are recycled through MediaViewHolder in the
 * view tag. The holder field is overwritten on each getView call, so it only describes the row
 * currently being bound. A FollowClickListener is attached to every row's follow area, and that
 * area is always hidden.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends BaseAdapter {
	private List<MediaItem.MediaItemData> mediaItems = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	MediaViewHolder holder;

	public MediaAdapter(Context context,
			List<MediaItem.MediaItemData> mediaItems) {
		super();
		this.context = context;
		this.mediaItems = mediaItems;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and getView index the list directly.
		return mediaItems == null ? 0 : mediaItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView != null){
			holder = (MediaViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.item_sub_grid, null);
			holder = new MediaViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_help);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_med_state);
			holder.name = (TextView) convertView.findViewById(R.id.med_name);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.plate = (TextView) convertView.findViewById(R.id.med_plate);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.followLayout = (LinearLayout) convertView.findViewById(R.id.linear_guanzhu);
			holder.followIcon = (ImageView) convertView.findViewById(R.id.image_guanzhu);
			convertView.setTag(holder);
		}
		
		holder.name.setText(mediaItems.get(position).getMedianame());
		holder.location.setText(mediaItems.get(position).getLocation());
		holder.plate.setText(mediaItems.get(position).getMedia());
		// There are three price cases. With no user id, a red login prompt is shown. With the
		// price hidden, the view keeps its space but is invisible. Otherwise the quotation is
		// shown, e.g. inquotation 12 gives "￥12万/年".
		if (!StringUtils.hasUserId(context)) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(context.getResources().getString(
					R.string.login_show_price));
			holder.price.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (StringUtils.isPriceHidden(context)) {
			holder.price.setVisibility(View.INVISIBLE);
			holder.price.setText(context.getResources().getString(
					R.string.please_telephone_connection));
			holder.price.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setTextColor(context.getResources().getColor(
					R.color.common_top_bg));
			holder.price.setText("￥"
					+ mediaItems.get(position).getInquotation() + "万/年");
		}

		// Only the first entry of a comma-separated image list is used, e.g. "a.jpg,b.jpg" gives
		// "a.jpg". An empty image_url yields an empty name and falls to the placeholder branch
		// below.
		String picName = mediaItems.get(position).getImage_url().split(",")[0];
		holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

		String state = mediaItems.get(position).getSell();
		// Clearing the badge first keeps a recycled row from showing the previous item's state
		// when this item's sell value matches none of the three cases.
		holder.stateIcon.setImageResource(0);
		if (state.equals("可售")) {
			holder.stateIcon.setImageResource(R.drawable.med_state1);
		} else if (state.equals("已售")) {
			holder.stateIcon.setImageResource(R.drawable.med_state2);
		} else if (state.equals("在建")) {
			holder.stateIcon.setImageResource(R.drawable.med_state3);
		}

		// 一律隐藏关注按钮
		holder.followLayout.setVisibility(View.INVISIBLE);
		// A new listener is attached on every bind, replacing the one set for the row's earlier
		// position.
		holder.followLayout.setOnClickListener(new FollowClickListener(MediaAdapter.this));

		if (picName != null && !picName.trim().equals("")) {
			StringBuffer str = new StringBuffer();
			str.append("http://static.media.example/img").append(picName);

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.icon_logo_square)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.icon_logo_square)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisk(true)
					// 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(str.toString(),
					holder.cover, options);
		} else {
			// Cancelling matters for recycled rows: a download still pending for the previous item
			// would otherwise replace this placeholder when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(holder.cover);
			holder.cover.setImageResource(R.drawable.icon_logo_square);
		}

		return convertView;
	}

	class MediaViewHolder {
		ImageView cover;
		ImageView stateIcon;
		TextView name;
		TextView location;
		TextView plate;
		TextView price;
		LinearLayout followLayout;
		ImageView followIcon;

	}
}
