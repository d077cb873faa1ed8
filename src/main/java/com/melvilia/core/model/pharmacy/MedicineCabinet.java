/*
 * Model of a saved medicine-cabinet entry: a name, a numeric id, a platform code and the data
 * string. The id can be read but has no setter, and the platform can be set but has no getter.
 */
package com.melvilia.core.model.pharmacy;

import com.melvilia.core.model.BaseModel;

/**
 * A saved search: data holds the whole search form as JSON.
 */
public class MedicineCabinet extends BaseModel {
    private String data;
    private int id;
    private String name;
    private int platform;

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
