/*
 * Stored copy of one push message: its title, content, category, sub-category, target object id,
 * creation time and read flag.
 */
package com.solvevan.driver.db;

/**
 * A stored push message; isRead is 1 while unread, 0 once listed.
 */
public class MsgDb {
	private int id;
	private String title;
	private String content;
	private String cate;
	private String subCate;
	/**
	 * Boxed, so a message with no target object keeps null.
	 */
	private Integer objId;
	private long createTime;
	private int isRead;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getSubCate() {
		return subCate;
	}

	public void setSubCate(String subCate) {
		this.subCate = subCate;
	}

	public Integer getObjId() {
		return objId;
	}

	public void setObjId(Integer objId) {
		this.objId = objId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * The setter name drops the "is" of the field. It accepts any int, not only the two values the
	 * class comment defines, and this class has no getter for the flag.
	 */
	public void setRead(int isRead) {
		this.isRead = isRead;
	}
}
