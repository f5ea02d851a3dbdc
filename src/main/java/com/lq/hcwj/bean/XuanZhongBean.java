/*
 * One selected item as stored on UniteApplication: name, path, size and type label.
 */
package com.lq.hcwj.bean;

public class XuanZhongBean {
    private String name;
    private String path;
    /**
     * Text like FileBean's fileSize, not a byte count.
     */
    private String size;
    /**
     * A free-form label; this class sets no fixed values for it.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
