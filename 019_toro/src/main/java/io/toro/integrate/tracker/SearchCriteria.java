/*
 * Mutable bean holding the search filters that request types share. Values are set through the
 * setters, and each getter returns the stored value, or null when it was never set. The class is
 * abstract, so it is only used through subclasses such as SearchParam.
 */
package io.toro.integrate.tracker;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The criteria a document search and its request share: a keyword, the sender, receiver and user
 * ids, and the time span.
 */
public abstract class SearchCriteria {

    private String keyword;
    private String senderId;
    private String receiverId;
    private String userName;
    /**
     * Tells Spring to parse the bound text of from and to as an ISO date-time.
     */
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date from;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date to;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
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
}
