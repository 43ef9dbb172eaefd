/*
 * Lists the usage history of one media item. onCreate reads med_id from the intent and posts it as
 * media_id, and the response callback is given this activity; parseMessages turns the returned
 * items into MediaMsg rows and binds a new adapter. initViews runs before the request so that
 * messageListView exists when the reply is parsed.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.MediaMsgAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaMsg;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaMessageActivity extends Activity {
	private ListView messageListView;
	
	ArrayList<MediaMsg> messages = null;
	ArrayList<MediaMsg> pendingMessages = null;
	int pageNumber = 0;
	
	MediaMsgAdapter messageAdapter = null;
	
	String medId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_media_message);
		
		initViews();
		
		medId = getIntent().getStringExtra("med_id");
		requestMessages();
	}
	
	private void requestMessages() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("media_id", medId);
		finalHttp.post(ApiUrls.getUserHistoryUrl, params, new MediaMessageCallback(MediaMessageActivity.this));
	}
	
	/**
	 * Takes the raw reply as an Object and casts it to String, so a response that is not a String
	 * ends in the catch block.
	 */
	final void parseMessages(Object  responseData) {
		messages = new ArrayList<MediaMsg>(); 
		
		try {
			JSONObject json = new JSONObject((String)responseData);
			// Requires {data:{items:[...]}}; a missing key throws, which leaves the list empty.
			JSONArray jsonArray = json.getJSONObject("data").getJSONArray("items");
	
			if (jsonArray == null) {
				return;
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				MediaMsg msg = new MediaMsg();

				// optString returns "" for any missing field, so every row still gets all three
				// values.
				JSONObject jsonObj = (JSONObject)jsonArray.opt(i);

				msg.setCustom_name(jsonObj.optString("custom_name"));
				msg.setDown_time(jsonObj.optString("down_time"));
				msg.setUp_time(jsonObj.optString("up_time"));

				messages.add(msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The adapter is rebuilt after the try block, so a parse failure still shows the rows read
		// before it, possibly none.
		messageAdapter = new MediaMsgAdapter(this, messages);
		messageListView.setAdapter(messageAdapter);
		
	}

	private void initViews() {
		
		TextView titleCenterView = (TextView)findViewById(R.id.top_bar_center_title);
		titleCenterView.setText("媒体使用记录");
		
		messageListView = (ListView)findViewById(R.id.listview_media_message);
	}
}
