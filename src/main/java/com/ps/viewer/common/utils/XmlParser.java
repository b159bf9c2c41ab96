package com.ps.viewer.common.utils;

import org.w3c.dom.Document;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Parses XML text into a DOM without namespace processing, so elements keep their prefixed names
 * (such as "xmp:CreateDate") and undeclared prefixes are accepted.
 */
public class XmlParser {

    /**
     * Returns null when the text is not well-formed XML.
     */
    public Document parse(String xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return null;
        }
    }
}
