/*
 * Backs a searchable picker. Each row shows a StringQuad's third value as its label and its fourth
 * value as a check mark. A Filter narrows the list by typed text, matching either the label or its
 * toneless pinyin. The first filtering run snapshots the current items into originalItems, and
 * every later run works from that snapshot, while publishResults swaps the filtered list into
 * items. The keyword used to mark selections is whatever selectedValue holds when getFilter is
 * first called.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.StringQuad;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SearchableSpinnerAdapter extends BaseAdapter implements Filterable {
	private final Object lock = new Object();
	public ArrayList<StringQuad> items;
	private boolean multiSelect = false;
	ArrayList<StringQuad> originalItems;
	// 过滤自定义规则对象
	private ItemFilter filter;
	private String selectedValue;
	private int selectedPosition;
	private Context context;

	// 设置选中值
	public void setSelectedValue(String value) {
		selectedValue = value;
	}

	public SearchableSpinnerAdapter(Context context,
			ArrayList<StringQuad> items, boolean multiSelect) {
		this.context = context;
		this.items = items;
		this.multiSelect = multiSelect;
	}

	// 设置数据源
	public void setItems(ArrayList<StringQuad> items, int selectedPosition) {
		this.items = items;
		// The position is clamped into the list: with 5 items, -2 becomes 0 and 7 becomes 4. An
		// empty list leaves -1.
		selectedPosition = (selectedPosition < 0 ? 0 : selectedPosition);
		selectedPosition = (selectedPosition >= this.items.size() ? this.items
				.size() - 1 : selectedPosition);
		this.selectedPosition = selectedPosition;
		// 数据改变
		this.notifyDataSetInvalidated();
	}

	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_item_spiner, null);
			holder = new SpinnerViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_spiner_title);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_spiner_icon);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getThirdValue());
		// A fourth value of "1" means checked, and multi-select mode draws a different checked
		// icon than single-select. Any other value, null included, draws the unchecked icon.
		if (items.get(position).getFourthValue() != null
				&& items.get(position).getFourthValue().equals("1")) {
			if (multiSelect) {
				holder.icon.setBackgroundResource(R.drawable.icon_selected);
			} else {
				holder.icon.setBackgroundResource(R.drawable.icon_choose);
			}
		} else {
			holder.icon.setBackgroundResource(R.drawable.icon_unchoose);
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// The filter is built once, so later setSelectedValue calls do not change the keyword it
		// already holds.
		if (filter == null) {
			filter = new ItemFilter(selectedValue);
		}
		return filter;
	}

	class ItemFilter extends Filter {
		private String keyword;

		public ItemFilter(String key) {
			keyword = key;
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The snapshot is taken once, so later setItems calls do not change the list that
			// filtering draws from.
			if (originalItems == null) {
				synchronized (lock) {
					originalItems = new ArrayList<StringQuad>(items);
				}
			}
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					ArrayList<StringQuad> list = new ArrayList<StringQuad>(
							originalItems);
					results.values = list;
					results.count = list.size();
				}
			} else {
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<StringQuad> values = originalItems;
				int count = values.size();

				ArrayList<StringQuad> newValues = new ArrayList<StringQuad>(
						count);
				for (int i = 0; i < count; i++) {
					StringQuad item = values.get(i);

					String searchString = "";
					// Only the text after the last comma is searched, so for multi-select input
					// like "bj,sh" the term is "sh".
					if (!prefixString.endsWith(","))
					{
						if (prefixString.contains(","))
						{
							int pos = prefixString.split(",").length - 1;
							searchString = prefixString.split(",")[pos];
						}
						else
						{
							searchString = prefixString;
						}
					}
					else
					{
						// A trailing comma lists every item once, as an empty search does.
						newValues.add(item);
						continue;
					}

					// Matching on pinyin lets Latin input find Chinese labels, e.g. the label 上海
					// becomes "shanghai" and matches "sh".
					if (toPinyin(item.getThirdValue()).startsWith(searchString)
							|| item.getThirdValue().startsWith(searchString)) {
						// 如果key不为空且包含符号,即多选
						if (keyword != null && keyword.contains(",")) {
							// With several keywords, a match only ever sets "1" and never resets
							// to "0", while a single keyword sets either value. The change is made
							// on the shared StringQuad, so it also persists in originalItems.
							for (int index = 0; index < keyword.split(",").length; index++) {
								if (item.getSecondValue().equals(
										keyword.split(",")[index])) {
									item.setFourthValue("1");
								}
							}
						} else if (item.getSecondValue().equals(keyword)) {
							item.setFourthValue("1");
						} else {
							item.setFourthValue("0");
						}
						newValues.add(item);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results != null) {
				// An empty result still replaces items, and the view is invalidated instead of
				// just notified of a change.
				items = (ArrayList<StringQuad>) results.values;
				if (items != null) {
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			}
		}
	}

	public static String toPinyin(String args) {
		String pinyin_str = "";
		HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
		hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		hanyuPinyinOutputFormat
				.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		// Each character in the CJK range U+4E00–U+9FA5 becomes lowercase toneless pinyin, with ü
		// written as v; a character with several readings takes its first. All other characters
		// are copied unchanged.
		char[] arr = args.trim().toCharArray();
		try {
			for (char element : arr) {
				if (java.lang.Character.toString(element).matches(
						"[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							element, hanyuPinyinOutputFormat);
					pinyin_str += temp[0];
				} else {
					pinyin_str += java.lang.Character.toString(element);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error, the pinyin built so far is returned.
			e.printStackTrace();
		}
		return pinyin_str;
	}
	
	public interface OnPositionListener {
		void onPositionChanged(int select);
	}
	
	public interface OnItemPickListener {
		void onItemPicked(String selectedItem, String name);
	}

	class SpinnerViewHolder {
		TextView title;
		ImageView icon;
	}
}
