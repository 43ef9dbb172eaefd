/*
 * Shows a list of regions read from the bundled asset newcityjson.txt and returns the chosen one
 * to the caller. parseCities turns data.items into maps holding area_id and area_name, puts a
 * nationwide entry first and binds them to the list. CityClickListener then sends the selected map
 * back as the activity result and closes the page.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.CityAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.util.AssetReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区域选择页面
 */
public class CityActiviy extends Activity {
	ListView listView;
	CityAdapter cityAdapter;
	ArrayList<HashMap<String, String>> cities = null;
	TextView titleView;
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_city);
		AssetReader assetReader = new AssetReader();
		this.initViews();
		titleView.setText("区域选择");
		// parseCities casts this result to String. A non-string result or malformed JSON ends in
		// its catch, which leaves the list without an adapter.
		Object result = assetReader.readAsset("newcityjson.txt", this);
		this.parseCities(result);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CityCloseClickListener(this));
	}

	/**
	 * 解析城市列表
	 * 
	 * @param result
	 */
	private void parseCities(Object result) {

		try {
			JSONObject resultjson = new JSONObject((String) result);
			JSONObject data = resultjson.getJSONObject("data");
			JSONArray items = data.getJSONArray("items");
			if (null != items) {
				cities = new ArrayList<HashMap<String, String>>();
				// The nationwide entry has an empty area_id and sits at position 0, so items[i]
				// appears at list position i + 1.
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put("area_id", "");
				map1.put("area_name", "全国");
				cities.add(map1);
				for (int i = 0; i < items.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject item = (JSONObject) items.opt(i);
					// optString gives "" for a missing key, so an item without a field still
					// yields a row. An entry that is not a JSON object fails the cast and aborts
					// the whole parse.
					map.put("area_id", item.optString("area_id"));
					map.put("area_name", item.optString("area_name"));
					cities.add(map);
				}
				cityAdapter = new CityAdapter(this, cities);
				listView.setAdapter(cityAdapter);
				listView.setOnItemClickListener(new CityClickListener());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class CityClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			Bundle bu = new Bundle();
			// The position indexes cities directly, which holds because the adapter was built from
			// this same list, nationwide entry included.
			bu.putSerializable("city", cities.get(position));
			intent.putExtras(bu);
			// The chosen map is returned under the key "city".
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview_city);
		titleView = (TextView) findViewById(R.id.top_bar_center_title);
		backButton = (ImageView) findViewById(R.id.top_bar_back);
	}

}
