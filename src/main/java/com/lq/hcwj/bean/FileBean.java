/*
 * One file in the package list, with its selection flags.
 */
package com.lq.hcwj.bean;

public class FileBean {
    private String name;
    private String path;
    /**
     * Already formatted text, such as the "1.5 MB" FileManager makes, not a byte count.
     */
    private String fileSize;
    /**
     * Has only a setter here, so nothing in this class reads it.
     */
    private boolean isquanxuan;
    /**
     * Flipped by Apk_N_Fr_Ad on each tap; it starts false.
     */
    private boolean isxXuanze;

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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsquanxuan(boolean isquanxuan) {
        this.isquanxuan = isquanxuan;
    }

    public boolean isIsxXuanze() {
        return isxXuanze;
    }

    public void setIsxXuanze(boolean isxXuanze) {
        this.isxXuanze = isxXuanze;
    }
}
