/*
 * Adapter that turns a list of string maps into list rows, each showing the map's "name" value and
 * a picture chosen by row position. getView reuses recycled rows through a ListItemView holder
 * stored in the row's tag, so findViewById runs only when a row is first inflated. The list is
 * kept by reference, not copied, so getCount and getView always read the caller's current list.
 */
package com.android.community.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;

import java.util.List;
import java.util.Map;

public class communityAdapter extends BaseAdapter {

	private LayoutInflater listContainer; //视图容器
	private List<Map<String, String>> listItems;
	private Context context;
	
	
	public communityAdapter(Context com,List<Map<String, String>> mItems) {
		context = com;
		listContainer = LayoutInflater.from(com); //初始化视图容器
        this.listItems = mItems;//数据容器
        
	}

	public final class ListItemView { //自定义控件集合
        public ImageView pic;
        public TextView name;
    }

	@Override
	public int getCount() {
		// 获取集合的大小
		return this.listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("method", "getView");
		//声明一个控件集合类
		ListItemView  listItemView = null;
		
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.communitylistitem, null);
			
			listItemView.pic = (ImageView)convertView.findViewById(R.id.community_image);
			listItemView.name = (TextView)convertView.findViewById(R.id.community_name);
			
			convertView.setTag(listItemView);//设置一个标签存放控件集合类
		} else {
			// A recycled row already carries the holder set as its tag when it was inflated, so no
			// lookup is repeated.
			listItemView = (ListItemView)convertView.getTag();
		}
		// Pictures cycle every five rows: position 0 gives (0+1)%5 = 1 and pic1, position 4 gives
		// 5%5 = 0 and pic5, and position 5 gives 1 again, restarting at pic1.
		switch ((position+1)%5) {//为不同条目set不同的图片
			case 0:
				listItemView.pic.setBackgroundResource(R.drawable.pic5);
				break;
			case 1:
				listItemView.pic.setBackgroundResource(R.drawable.pic1);
				break;
			case 2:
				listItemView.pic.setBackgroundResource(R.drawable.pic2);
				break;
			case 3:
				listItemView.pic.setBackgroundResource(R.drawable.pic3);
				break;
			case 4:
				listItemView.pic.setBackgroundResource(R.drawable.pic4);
				break;
			default:
				listItemView.pic.setBackgroundResource(R.drawable.pic5);
		}

		listItemView.name.setText(listItems.get(position).get("name"));
				
		return convertView;
	}
}
