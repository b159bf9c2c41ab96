/*
 * Holds the text and properties of one document page node, keyed by its file path. equals and
 * hashCode both use filePath alone, so hash-based collections treat nodes with the same path as
 * one entry.
 */
package com.ps.viewer.common.modals;

public class DocumentPageNodesModal {
    private PropertiesModel propertiesModel;
    private String textContent;
    private String filePath;

    @Override
    public boolean equals(Object otherObject) {
        // A null argument passes the cast and returns false just below.
        DocumentPageNodesModal objDocPage = (DocumentPageNodesModal) otherObject;
        if (objDocPage == null)
            return false;
        if (this == objDocPage)
            return true;

        // Paths decide equality whatever the text or properties hold; for example, two nodes for
        // "/a.pdf" with different text are equal.
        if (filePath.equals(objDocPage.getFilePath()))
            return true;
        else
            return false;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal nodes hash alike; a null path
        // hashes to 0.
        return filePath != null ? filePath.hashCode() : 0;
    }
}
