/*
 * Shows a list of ten community names. Tapping one saves that name under "title" in the
 * "lzy_community" preferences, then opens TableActivity and closes this page. initView must run
 * before the adapter is created, because it fills list.
 */
package com.android.community.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.community.R;
import com.android.community.hairactivity.TableActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class welcomePageActivity extends BaseActivity {
	/**
	 * 定义控件对象
	 */
	private ListView listView;

	/**
	 * Opened in onCreate, after initView has filled list.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomepage);
		initView();
		sharedPreferences = getSharedPreferences("lzy_community", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// The adapter gets the same list instance that initView filled, so positions match the map
		// entries.
		communityAdapter adapter = new communityAdapter(this.getApplicationContext(), list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// commit writes synchronously, so the title is stored before TableActivity starts.
				editor.putString("title", list.get(position).get("name"));
				editor.commit();
				Intent intent0 = new Intent();
				intent0.setClass(getApplicationContext(), TableActivity.class);
				welcomePageActivity.this.startActivity(intent0);
				// Finishing removes this page from the back stack, so back from TableActivity does
				// not return here.
				welcomePageActivity.this.finish();
				
			}
		});

	}

	private void initView() {
		listView = (ListView) findViewById(R.id.choosecommunity);
		String address[] = { "", "", "", "", "", "", "", "", "", "" };
		// The bound 10 must match the length of address, or the loop either skips names or
		// overruns the array.
		for (int i = 0; i < 10; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", address[i]);
			list.add(map);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
