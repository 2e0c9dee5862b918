/*
 * Push payload with category, sub-category, text, target object id, creation time and an expand
 * string. expand arrives as raw JSON text. messageExpand is the only field with a setter, so it
 * stays null until a caller parses expand and sets it.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * A push payload; expand is the JSON text of a PushMessageExpand.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = 3966316257384963830L;

    private String cate;
    private String subCate;
    private String title;
    private String content;
    private Integer objId;
    /**
     * A plain long here, not a TimeEntity as in the order classes.
     */
    private long createTime;
    private String expand;
    private PushMessageExpand messageExpand;

    public String getCate() {
        return cate;
    }

    public String getSubCate() {
        return subCate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getObjId() {
        return objId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExpand() {
        return expand;
    }

    public PushMessageExpand getMessageExpand() {
        return messageExpand;
    }

    public void setMessageExpand(PushMessageExpand messageExpand) {
        this.messageExpand = messageExpand;
    }
}
