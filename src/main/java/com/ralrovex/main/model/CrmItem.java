/*
 * Plain mutable holder for one item's url, code, title and content strings, with final accessors
 * and no checks; every field starts null until it is set.
 */
package com.ralrovex.main.model;

public final class CrmItem {
	
	
	private String url;
	private String code;
	private String title;
	private String content;
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getCode() {
		return code;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getContent() {
		return content;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final void setContent(String content) {
		this.content = content;
	}
}
