/*
 * Keeps one shared list of FileItem objects behind a lazily created static instance, and lets
 * callers park that instance under a string tag and swap it back later. replaceAndSave2History
 * stores the current instance in a static map and starts a fresh empty one, and recovery2History
 * restores the tagged instance and drops it from the map. Callers must call getRefInstance again
 * after either call, because references they already hold still point to the old object.
 */
package com.norlevel.base;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class BitmapDataListInstanceUtils {
	private List<FileItem> bitmapList;
	private static BitmapDataListInstanceUtils instance = null;
	private static HashMap<String, BitmapDataListInstanceUtils> has =new HashMap<String, BitmapDataListInstanceUtils>();
	private BitmapDataListInstanceUtils() {
		// Backed by a Stack, so add appends at the end and Del(index) shifts later items down by
		// one.
		this.bitmapList = new Stack<FileItem>();
	}

	public static BitmapDataListInstanceUtils getRefInstance() {
		if (instance == null) {
			instance = new BitmapDataListInstanceUtils();
		}
		return instance;
	}
	public void restInstance(){
		// Replaces the shared instance, but any caller still holding the old object keeps its old
		// list.
		instance=new BitmapDataListInstanceUtils();
	}

	public List<FileItem> getListRef() {
		return this.bitmapList;
	}

	public void Del(int index) {
		this.bitmapList.remove(index);
	}

	public void add(FileItem item) {
		this.bitmapList.add(item);
	}

	public void clear() {
		this.bitmapList.clear();
	}

	// 把当前信息放入Hash表，并且重置
	public void replaceAndSave2History(String tag) {
		delHistory(tag);
		// Saves the static instance, not this, so the saved object is whichever one getRefInstance
		// last returned.
		has.put(tag, instance);
		instance = new BitmapDataListInstanceUtils();
	}

	// 删除历史信息
	public void delHistory(String tag) {
		if (has.containsKey(tag)) {
			has.remove(tag);
		}
	}

	// 从缓存中取出
	public boolean recovery2History(String tag) {
		if (has.containsKey(tag)) {
			// Whatever instance was current before is dropped unless it was saved under another
			// tag first.
			instance = has.get(tag);
			has.remove(tag);
			return true;
		} else
			return false;
	}
	public void clearHistory(){
		has.clear();
	}
}
