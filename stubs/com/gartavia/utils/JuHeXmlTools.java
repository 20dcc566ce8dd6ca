/*
 * Stand-in for the JuHe SDK's config reader (the SDK can't be had here): reads the text of the
 * element named key from an XML file in the app's assets; null when the file or element is missing.
 */
package com.gartavia.utils;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools {
    public static String readXmlMsg(Context context, String fileName, String key) {
        try (InputStream in = context.getAssets().open(fileName)) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName(key);
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
