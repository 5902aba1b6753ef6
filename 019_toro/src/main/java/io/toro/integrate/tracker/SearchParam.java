package io.toro.integrate.tracker;

import io.toro.common.data.Pageable;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The query parameters of a document search, bound from the request, with its page.
 */
public class SearchParam implements Pageable {

    private String keyword;
    private String type;
    private String state;
    private String senderId;
    private String receiverId;
    private String userName;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date from;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date to;
    private int page;
    private int size = 20;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(final String receiverId) {
        this.receiverId = receiverId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(final Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(final Date to) {
        this.to = to;
    }

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        this.page = Math.max(0, page);
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = Math.max(0, size);
    }

    @Override
    public int getPageSize() {
        return size;
    }

    @Override
    public long getOffset() {
        return (long) page * size;
    }
}
