/*
 * Supplies the rows of an Android list that shows song titles. Each row is inflated from a layout
 * once, and its title view is cached in a ViewHolder tag so recycled rows reuse it. getCount and
 * getItem read the list passed in, but every getView call replaces that list with a playlist
 * fetched from SongsManager for playerInfo.
 */
package com.cyrivan.musicplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mobileusedtireservice.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> songsListData;
	private ArrayList<String> songTitles;
	private String[] playerInfo;

	private LayoutInflater layoutInflater;
	private Context context;

	public MyListAdapter(Context aContext,
			ArrayList<HashMap<String, String>> listData, String[] playerInfo) {
		// The list is stored by reference, and getView later overwrites this field.
		this.songsListData = listData;
		this.playerInfo = playerInfo;
		layoutInflater = LayoutInflater.from(aContext);
		context = aContext;
	}

	public int getCount() {
		return songsListData.size();
	}

	public Object getItem(int position) {
		return songsListData.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so they change if the rows shift.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.playlist_item, null);
			holder = new ViewHolder();

			holder.songtitle = (TextView) convertView
					.findViewById(R.id.songTitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArrayList<String> songTitles = new ArrayList<String>();
		SongsManager plm = new SongsManager();

		// Reload the playlist for the current player on every row
		songsListData = plm.getPlayList(playerInfo);

		songTitles.clear();

		for (int i = 0; i < songsListData.size(); i++) {
			songTitles.add(songsListData.get(i).get("songTitle"));
		}

		// position must fall within the freshly fetched playlist, or get throws
		// IndexOutOfBoundsException.
		holder.songtitle.setText(songsListData.get(position).get("songTitle"));
		if (position != 0)
			holder.songtitle.setBackgroundColor(Color.BLACK);
		try {

			System.out.println("=== songsListData.get(position).get song :=== "
					+ songsListData.get(position).get("songTitle"));
			

			// Every row, including position 0, ends with a black title background.
			holder.songtitle.setBackgroundColor(Color.BLACK);

		} catch (Exception e) {
			// Failures are only logged, and the row is still returned.
			System.out.println("MyListAdapter Background Color ERROR: "
					+ e.toString());
		}

		return convertView;
	}

	static class ViewHolder {
		TextView songtitle;
		TextView name;
		LinearLayout linearData;
		ImageView imageView, defaultImageView;
	}
}
