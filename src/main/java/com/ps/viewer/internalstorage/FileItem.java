/*
 * Holds the display strings, the absolute path and the icon resource for one row of the file
 * chooser, and orders rows by name.
 */
package com.ps.viewer.internalstorage;

public class FileItem implements Comparable<FileItem> {

    public String name;
    /**
     * Preformatted second-line text: an entry count for folders or a size in MB for files.
     */
    public String itemCount;
    public String lastModified;
    public int iconResId;
    public String path;

    public FileItem(String name, String itemCount, String lastModified, String path, int iconResId) {
        this.name = name;
        this.itemCount = itemCount;
        this.lastModified = lastModified;
        this.path = path;
        this.iconResId = iconResId;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getItemCount() {
        return itemCount;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Orders by lower-cased name, so "b.ps" sorts after "A.ps". A null name on this item throws
     * IllegalArgumentException, and a null name on the other item throws from toLowerCase.
     */
    @Override
    public int compareTo(FileItem other) {
        if (this.name != null)
            return this.name.toLowerCase().compareTo(other.getName().toLowerCase());
        else
            throw new IllegalArgumentException();
    }
}
