/*
 * Plain holder of document properties: page count, file size, creation and modification dates, and
 * creator tool. Fields are package-private, so code in this package can also set them without the
 * setters.
 */
package com.ps.viewer.common.modals;

public class PropertiesModel {
    /**
     * Stays 0 until set.
     */
    int pagesCount;
    /**
     * Size and dates are kept as strings, so this class does no formatting or parsing.
     */
    String fileSize;
    String createDate;
    String modifyDate;
    String creatorTool;

    public int getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getCreatorTool() {
        return creatorTool;
    }

    public void setCreatorTool(String creatorTool) {
        this.creatorTool = creatorTool;
    }
}
