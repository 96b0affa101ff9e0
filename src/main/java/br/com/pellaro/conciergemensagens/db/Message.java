/*
 * Plain entity for one message row, holding its key, header, text, date and checked flag, with
 * getters and setters and no logic.
 */
package br.com.pellaro.conciergemensagens.db;

import java.util.Date;

/**
 * Entity mapped to table "MESSAGE".
 */
public class Message {

    /**
     * Null until inserted; the DAO assigns the key on insert, as the tests that insert with a null
     * id rely on.
     */
    private Long id;
    private String header;
    private String text;
    /**
     * Shown as the row's time and compared with the kept-days limit when messages are read.
     */
    private Date dateWhen;
    /**
     * Boxed, so it may be null, which MainActivity treats as unchecked; ticking a row stores true
     * or false here.
     */
    private Boolean checked;

    public Message() {
    }

    public Message(Long id, String header, String text, Date dateWhen, Boolean checked) {
        this.id = id;
        this.header = header;
        this.text = text;
        this.dateWhen = dateWhen;
        this.checked = checked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getDateWhen() {
        return dateWhen;
    }

    public void setDateWhen(Date dateWhen) {
        this.dateWhen = dateWhen;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

}
