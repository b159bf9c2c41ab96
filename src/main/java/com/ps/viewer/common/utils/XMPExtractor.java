package com.ps.viewer.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * Finds the XMP packet embedded in a file's bytes.
 */
public class XMPExtractor {

    public static final String PACKET_BEGIN = "<?xpacket begin", PACKET_END = "<?xpacket end";
    public static final String META_BEGIN = "<x:xmpmeta", META_END = "</x:xmpmeta>";

    /**
     * The text from the packet's "<?xpacket begin" (or, without a packet wrapper, from
     * "<x:xmpmeta") to the end of its closing tag; null when the bytes hold no complete packet.
     */
    public String extractXmp(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        int start = text.indexOf(PACKET_BEGIN);
        if (start != -1) {
            int end = text.indexOf(PACKET_END, start);
            if (end != -1) {
                int close = text.indexOf("?>", end);
                if (close != -1) {
                    return text.substring(start, close + 2);
                }
            }
        }
        start = text.indexOf(META_BEGIN);
        if (start != -1) {
            int end = text.indexOf(META_END, start);
            if (end != -1) {
                return text.substring(start, end + META_END.length());
            }
        }
        return null;
    }
}
