package com.ps.viewer.storagechanges;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 * This class helps it creating all those documents and extracting their paths
 */
public class AppDocument implements Serializable {

    /**
     * The argument order is path, uri, name, ext, which differs from the field order.
     */
    public AppDocument(String path, String uri, String name, String ext) {
        this.filePath = path;
        this.fileExt = ext;
        this.uri = uri;
        this.name = name;
    }


    /**
     * @return file path for external storage files
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @return path of documents
     */
    public String getPath() {
        if (filePath != null) {
            return filePath;
        }
        return null;
    }


    /**
     * Falls back to the last segment of filePath when name is null or empty. Returns null when
     * both are missing.
     */
    public String getName() {
        if (name != null && !name.isEmpty()){
            return name;
        } else if (filePath != null) {
            return new File(filePath).getName();
        }
        return null;
    }

    /**
     * @return Uri string
     */
    public String getUri() {
        if (uri != null) {
            return uri;
        }
        return null;
    }

    /**
     * @return Uri if present, else the file path, else the name.
     */
    public String getDisplayName(){
        // The uri wins over path and name, so this returns the raw uri whenever one is set.
        if (uri != null)
            return uri;
        else if(filePath != null)
            return filePath;
        else
            return name;
    }

    /**
     * Document file path
     */
    public String filePath;
    /**
     * Document uri
     */
    public String uri;
    /**
     * File Name
     */
    public String name;
    /**
     * File extension
     */
    public String fileExt;

    /**
     * fileExt is not compared, so documents that differ only in extension are equal. hashCode uses
     * the same three fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppDocument document = (AppDocument) o;
        return Objects.equals(filePath, document.filePath) &&
                Objects.equals(uri, document.uri) &&
                Objects.equals(name, document.name);
    }

    @Override
    public int hashCode() {

        return Objects.hash(filePath, uri, name);
    }

    @Override
    public String toString() {
        return "AppDocument{" +
                "file=" + filePath +
                ", uri=" + uri +
                ", name='" + name +
                ", file ext:" + this.fileExt +
                '}';
    }
}
