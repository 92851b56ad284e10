package com.cyrivan.musicplayer;

import java.util.ArrayList;
import java.util.HashMap;

/** Makes a player's playlist from its song addresses. */

public class SongsManager {

	/** One entry a song, in playerInfo's order: "songTitle" is the file name without its extension, "songPath" the address itself. */
	public ArrayList<HashMap<String, String>> getPlayList(String[] playerInfo) {
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		for (String songPath : playerInfo) {
			String fileName = songPath.substring(songPath.lastIndexOf('/') + 1);
			int dot = fileName.lastIndexOf('.');
			HashMap<String, String> song = new HashMap<String, String>();
			song.put("songTitle", dot > 0 ? fileName.substring(0, dot) : fileName);
			song.put("songPath", songPath);
			songsList.add(song);
		}
		return songsList;
	}
}
