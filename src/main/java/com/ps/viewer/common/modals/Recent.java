/*
 * Entry for a recently used file: its path, display name and last-used timestamp. Equality and
 * hashing use filePath alone, so a collection keyed on Recent treats a reopened file as the same
 * entry whatever its timestamp or name.
 */
package com.ps.viewer.common.modals;

public class Recent{

    private String filePath;
    private String fileName;
    private long lastUsedTimestamp;

    public Recent(String filePath, String fileName, long lastUsedTimestamp) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.lastUsedTimestamp = lastUsedTimestamp;
    }

    /**
     * Leaves both strings null and the timestamp 0 until the setters run.
     */
    public Recent() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects subclasses as well as unrelated types.
        if (o == null || getClass() != o.getClass()) return false;
        Recent recent = (Recent) o;
        // Two entries with null paths are equal; a null path never equals a non-null one.
        return filePath != null ? filePath.equals(recent.filePath) : recent.filePath == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal entries hash alike; a null path hashes
        // to 0.
        return filePath != null ? filePath.hashCode() : 0;
    }


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }

    public void setLastUsedTimestamp(long lastUsedTimestamp) {
        this.lastUsedTimestamp = lastUsedTimestamp;
    }
}
