/*
 * Holds a page's url, title, date and tag; only date and tag have getters, so url and title cannot
 * be read back.
 */
package com.lorritix.dsbrowser.db;

public class PageItem {

	private String url;
	private String title;
	private String date;
	private String tag;
	
	
	public String getDate() {
		return date;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
