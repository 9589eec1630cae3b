/*
 * Holds one course entry's text, link, time, image and author strings, and passes it between
 * Android components as a Parcelable. All eight fields are strings. The Parcel constructor reads
 * them in the same order writeToParcel writes them, and CREATOR connects the framework to that
 * constructor.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:我的课程实体类
 */

public class MyCource implements Parcelable{
	private String composingContent;
	/**
	 * clickTimes is kept as a string, not a number, and is parceled as a string.
	 */
	private String clickTimes;
	private String title;
	private String newsUrl;
	private String news;
	private String newsTime;
	private String newImg;
	private String author;

	/**
	 * The only constructor takes a Parcel, so instances come through CREATOR rather than being
	 * built directly. Reordering any read here without the matching write would put values into
	 * the wrong fields.
	 */
	protected MyCource(Parcel in) {
		composingContent = in.readString();
		clickTimes = in.readString();
		title = in.readString();
		newsUrl = in.readString();
		news = in.readString();
		newsTime = in.readString();
		newImg = in.readString();
		author = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(composingContent);
		dest.writeString(clickTimes);
		dest.writeString(title);
		dest.writeString(newsUrl);
		dest.writeString(news);
		dest.writeString(newsTime);
		dest.writeString(newImg);
		dest.writeString(author);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Framework hook for rebuilding single objects and arrays.
	 */
	public static final Creator<MyCource> CREATOR = new Creator<MyCource>() {
		@Override
		public MyCource createFromParcel(Parcel in) {
			return new MyCource(in);
		}

		@Override
		public MyCource[] newArray(int size) {
			return new MyCource[size];
		}
	};

	public String getComposingContent() {
		return composingContent;
	}

	public void setComposingContent(String composingContent) {
		this.composingContent = composingContent;
	}

	public String getClickTimes() {
		return clickTimes;
	}

	public void setClickTimes(String clickTimes) {
		this.clickTimes = clickTimes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public String getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	public String getNewImg() {
		return newImg;
	}

	public void setNewImg(String newImg) {
		this.newImg = newImg;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
