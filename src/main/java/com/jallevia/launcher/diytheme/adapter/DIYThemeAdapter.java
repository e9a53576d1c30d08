/*
 * Drives a grid that lists wallpapers, theme icons or decorations in one of three modes picked by
 * showType, each list preceded by a full-width header at position 0 and a "Local" or "None" button
 * at position 1. In decoration mode, when the current theme's preview folder has its own
 * decoration, an extra cell at position 2 shows that theme's back icon and shifts the data items
 * down by one. Clicks and rebinds share lastClickItem, lastClickholder and the per-mode
 * curSelected* fields to keep one selection badge visible. setData swaps the list and mode, resets
 * that click state, and posts a message whose handler calls notifyDataSetChanged.
 */
package com.jallevia.launcher.diytheme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.squareup.picasso.Picasso;
import com.jallevia.launcher.diytheme.holder.CommonHolder;
import com.jallevia.launcher.diytheme.holder.HeaderViewHolder;
import com.jallevia.launcher.diytheme.model.DecorateBean;
import com.jallevia.launcher.diytheme.model.ThemeIconBeans;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.ui.roundedimageview.RoundedImageView;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;
import com.jallevia.launcher.util.FileUtil;

import java.util.List;

public final class DIYThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Raw list whose element type follows showType: WallpaperDataBeans, ThemeIconBeans or
	 * DecorateBean, cast on bind with an offset of 2 (or 3) for the leading rows.
	 */
	private List datas;
	private Context context;
	private LayoutInflater inflater;
	private View mHeaderView;
	public interface OnItemClickListener{
		void onItemClick(int i);
	}

	/**
	 * While this is null, onBindViewHolder returns at once, so common cells get no click handler,
	 * badge or thumbnail.
	 */
	OnItemClickListener mListener;
	String showType = DIYThemeView.WALLPAPER;
	/**
	 * Handler built with only a callback, so it runs on the looper of the thread that creates the
	 * adapter; setData uses it to defer notifyDataSetChanged to a later turn of that looper.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			notifyDataSetChanged();
			return false;
		}
	});

	public DIYThemeAdapter(List data, String showType, Context context) {
		super();
		this.datas = data;
		this.showType= showType;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Builds the white, centred 18sp text button used for the "Local" and "None" cells; it has no
	 * diy_selected or thumbnails child.
	 */
	private View getTextView(String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18f);
		textView.setBackgroundResource(R.drawable.edit_blue_btn_selector);
		return textView;
	}

	@Override
	public int getItemCount() {
		// A null list yields an empty grid, not even the header; an unrecognised showType yields
		// the bare list size with no extra rows.
		if (datas != null) {
			if (TextUtils.equals(showType, DIYThemeView.WALLPAPER)){
				return datas.size()+2;
			}else if (TextUtils.equals(showType, DIYThemeView.THEMEICON)){
				return datas.size()+2;
			}else if (TextUtils.equals(showType, DIYThemeView.DECORATE)){
				// Example: 5 decorations plus the theme's own decoration gives 5 + 3 = 8 cells
				// (header, "None", theme icon, then the 5 items); without it, 7.
				String themePreviewPath = FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview";
				if (DIYUtils.checkCurThemeHasDecorate(themePreviewPath)) {
					return datas.size()+3;
				} else {
					return datas.size()+2;
				}
			}
			return datas.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header, 2 the "Local" button, 4 the "None" button, 5 the theme's own
		// decoration cell, and 1 every data item.
		if (position == 0){
			return 0;
		}else {
			if (TextUtils.equals(showType, DIYThemeView.WALLPAPER)) {
				if (position ==1){
					return 2;
				}
			}else if (TextUtils.equals(showType, DIYThemeView.THEMEICON)){
				if (position ==1){
				return 4;
				}
			}else if (TextUtils.equals(showType, DIYThemeView.DECORATE)) {
				String themePreviewPath = FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme
						+ "_preview";
				// Position 2 is tested first; it only becomes type 5 when the theme has a
				// decoration, otherwise it falls through to a data item of type 1.
				if (position ==2 && DIYUtils.checkCurThemeHasDecorate(themePreviewPath)) {
					return 5;
				}else if (position ==1){
					return 4;
				}
			}
			return 1;
		}
	}

	/**
	 * Per-mode selected position, kept across setData calls except for decorations, so switching
	 * back to a mode re-highlights the same position on bind.
	 */
	int curSelectedWallpaper = -1;
	int curSelectedThemeIcon = -1;
	int curSelectedDecorate = -1;

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager){
			final GridLayoutManager manager = (GridLayoutManager) layoutManager;
				// The header spans the whole row
				manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// Only the header takes the full row; the "Local" and "None" buttons still
						// occupy a single span.
						return getItemViewType(position) == 0 ? manager.getSpanCount() : 1;
					}
				});
		}
	}



	/**
	 * Holder and position of the last click; -1 means no click since the last setData, in which
	 * case binding falls back to the curSelected* fields.
	 */
	RecyclerView.ViewHolder lastClickholder = null;
	int lastClickItem = -1;
	@Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CommonHolder ) {
			if (mListener ==null){
				return;
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (TextUtils.equals(showType, DIYThemeView.WALLPAPER)){
						curSelectedWallpaper = position;
						// Clicks on positions 0 and 1 record the position and hide the previous
						// badge, so the block below is skipped and no badge is shown for these
						// cells.
						if (position ==0||position==1){
							if (lastClickItem !=position){
								lastClickItem = position;
							}
							if (lastClickholder !=null){
								// The text-button holders have no diy_selected child, so
								// findViewById yields null here and the NullPointerException is
								// caught and ignored.
								try {
									lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
								} catch (NullPointerException e) {

								}
								lastClickholder = null;
							}
						}
					}else if (TextUtils.equals(showType, DIYThemeView.THEMEICON)) {
						curSelectedThemeIcon = position;
						if (position ==0||position==1){
							if (lastClickItem !=position){
								lastClickItem = position;
							}
							if (lastClickholder !=null){
								try {
									lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
								} catch (NullPointerException e) {

								}
								lastClickholder = null;
							}
						}
					}else if (TextUtils.equals(DIYThemeView.DECORATE, showType)) {
						curSelectedDecorate = position;
						if (position ==0||position==1){
							if (lastClickItem !=position){
								lastClickItem = position;
							}
							if (lastClickholder !=null){
								try {
									lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
								} catch (NullPointerException e) {

								}
								lastClickholder = null;
							}
						}
					}
					// Only a data cell that differs from the last click reaches here: show its
					// badge, hide the previous holder's badge, then record this holder; a repeat
					// click changes nothing before the listener fires.
					if (lastClickItem !=position){
						try {
							holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
						} catch (NullPointerException e) {

						}
						if (null !=lastClickholder){
							try {
								lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							} catch (NullPointerException e) {

							}
						}
						lastClickholder = holder;
						lastClickItem = position;
					}
					mListener.onItemClick(position);
				}
			});
			if (datas != null) {
				// A recycled holder that now shows the clicked position becomes the one whose
				// badge a later click will hide.
				if (lastClickItem ==position){
					lastClickholder = holder;
				}
				if(TextUtils.equals(showType, DIYThemeView.WALLPAPER)){
					if (position ==0||position==1){

					}else {
						// With no click yet, the badge follows curSelectedWallpaper; after a click
						// it follows lastClickItem, and each other cell hides it because holders
						// are reused.
						if (lastClickItem == -1) {
							if (curSelectedWallpaper == position) {
								lastClickholder = holder;
								lastClickItem = position;
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
							} else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}else {
							if (lastClickItem ==position){
								lastClickholder = holder;
								lastClickItem = position;
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
							}else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}
						holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.GONE);
						((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ImageView.ScaleType.FIT_XY);
						ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
						String wallpaperPath = null;
						WallpaperDataBeans wallpaperDataBeans = (WallpaperDataBeans) datas.get(position - 2);
						// A thumbnail present at WallpaperThumbPath is loaded from there;
						// otherwise the WallpaperThumbUri is tried.
						if (WallpaperUtil.NetWallpaperThumbExists(wallpaperDataBeans.WallpaperThumbPath)) {
							wallpaperPath = wallpaperDataBeans.WallpaperThumbPath;
							Picasso.with(context).load(wallpaperPath)
									.placeholder(R.drawable.ic_images).into(imageView);
						}else {
							wallpaperPath = wallpaperDataBeans.WallpaperThumbUri;
							// With no URI, any pending Picasso load for this reused ImageView is
							// cancelled so an older image cannot arrive later, and the placeholder
							// is set as background.
							if (TextUtils.isEmpty(wallpaperPath)){
								Picasso.with(context).cancelRequest(imageView);
								imageView.setImageDrawable(null);
								imageView.setBackgroundResource(R.drawable.ic_images);
							}else {
								Picasso.with(context).load(wallpaperPath)
										.placeholder(R.drawable.ic_images).into(imageView);
							}
						}

					}
				}else if(TextUtils.equals(showType, DIYThemeView.THEMEICON)){
					if (position ==0||position==1){

					}else {
						if (lastClickItem ==-1){
							if (curSelectedThemeIcon ==position){
								lastClickholder = holder;
								lastClickItem = position;
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
							}else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}else {
							if (lastClickItem ==position){
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
									lastClickholder = holder;
									lastClickItem = position;
							}else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}
						holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.GONE);
						((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ImageView.ScaleType.FIT_XY);
						ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
						// Theme icons have one fixed leading row after the header, so data index
						// is position - 2, e.g. position 4 shows item 2.
						ThemeIconBeans themeIconBeans = (ThemeIconBeans) datas.get(position - 2);
						Picasso.with(context).load(themeIconBeans.icon_preview)
								.placeholder(R.drawable.ic_images).into(imageView);
					}
				}else if (TextUtils.equals(DIYThemeView.DECORATE, showType)) {
					if (position ==0||position==1){

					}else {
						if (lastClickItem ==-1){
							if (curSelectedDecorate ==position){
								lastClickholder = holder;
								lastClickItem = position;
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
							}else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}else {
							if (lastClickItem ==position){
								lastClickholder = holder;
								lastClickItem = position;
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
							}else {
								holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
							}
						}
						// Decoration cells show the mask, unlike wallpaper and icon cells, which
						// hide it.
						holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.VISIBLE);
						String themePreviewPath = FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme
								+ "_preview";
						if (position ==2 && DIYUtils.checkCurThemeHasDecorate(themePreviewPath)) {
							String path = FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme
									+ "_preview/theme_back_icon.png";
							// Reads the theme's back icon from its preview folder and shows it at
							// half size, e.g. a 200x120 bitmap becomes 100x60; if decoding returns
							// null the cell keeps whatever image it had.
							Bitmap bitmap = BitmapFactory.decodeFile(path);
							ImageView view = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
							if (bitmap != null) {
								view.setScaleType(ImageView.ScaleType.CENTER);
								view.setImageBitmap(DIYUtils.scaleBitmap(bitmap,bitmap.getWidth()/2,bitmap.getHeight()/2));
							}
							// The theme's own decoration cell has no list element behind it, so
							// binding stops here.
							return;
						}
						((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ImageView.ScaleType.CENTER);
						ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
						DecorateBean bean=null;
						// An extra leading item exists when the current theme has its own decoration
						if (DIYUtils.checkCurThemeHasDecorate(themePreviewPath)){
							bean = (DecorateBean) datas.get(position - 3);
						}else {
							bean = (DecorateBean) datas.get(position - 2);
						}
						Picasso.with(context).load(bean.icon_preview)
								.placeholder(R.drawable.ic_images).into(imageView);
					}
				}
			}
		}
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			// Each header created overwrites mHeaderView with the latest inflated view.
			mHeaderView = inflater.inflate(R.layout.header, parent, false);
			return new HeaderViewHolder(mHeaderView);
		} else if(viewType==2){
			View textView  = getTextView("Local");
			// The grid's own cell params (full span width, own height), on which the margins are set.
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5,5,5,5);
			textView.setLayoutParams(lp);
			return new CommonHolder(textView);
		}else if(viewType==4){
			View textView  = getTextView("None");
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5,5,5,5);
			textView.setLayoutParams(lp);
			return new CommonHolder(textView);
		}
		// Types 1 and 5 share the common_holder layout, which holds the thumbnails, diy_selected
		// and diy_mask views used on bind.
		View itemView = inflater.inflate(R.layout.common_holder, parent, false);
		return new CommonHolder(itemView);
	}

	public void setData(List data,String showType) {
		datas=data;
		this.showType = showType;
		// The refresh runs on a later looper pass, so when called on that looper thread the
		// click-state resets below are already in place when cells rebind.
		mHandler.sendEmptyMessage(0);
		lastClickholder  = null;
		lastClickItem = -1;
		// Only the decoration selection is cleared, since the theme decoration cell can shift
		// decoration positions by one.
		if (TextUtils.equals(DIYThemeView.DECORATE, showType)) {
			curSelectedDecorate  = -1;
		}
	}
	public void setOnItemClickListener(OnItemClickListener listener){
		mListener = listener;
	}

}
