package com.app.mobileusedtireservice;

/** One video of a feed, as VideoDemoAdapter shows it. */

public class VideoDemoModel {

	private String title;
	private String description;
	private String publishdate;
	private String imageurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** An ISO timestamp, such as 2015-06-01T10:00:00Z. */
	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
