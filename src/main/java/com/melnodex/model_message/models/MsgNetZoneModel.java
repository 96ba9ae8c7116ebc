/*
 * Holds five values with plain getters and setters and can be written through Java serialization;
 * every field starts non-null (empty strings, zero for size and type), so the getters return null
 * only after a setter has stored null.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

public final class MsgNetZoneModel implements Serializable {
    private String id = "";

    private String name = "";

    /**
     * Boxed Long and Integer, so unboxing getSize or getType throws NullPointerException if null
     * was set.
     */
    private Long size = 0L;

    private Integer type = 0;

    private String content = "";

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Long getSize() {
        return this.size;
    }

    public final void setSize(Long size) {
        this.size = size;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
