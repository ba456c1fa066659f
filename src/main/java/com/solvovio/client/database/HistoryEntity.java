/*
 * Plain row object for the HISTORY_ENTITY table, with an id, a content string and a type string,
 * each settable after construction.
 */
package com.solvovio.client.database;

/**
 * Entity mapped to table "HISTORY_ENTITY".
 */
public class HistoryEntity {

    /**
     * A boxed Long, so the id may be null.
     */
    private Long id;
    private String content;
    private String type;

    public HistoryEntity(Long id, String content, String type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
