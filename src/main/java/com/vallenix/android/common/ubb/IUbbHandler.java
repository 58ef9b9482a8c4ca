package com.vallenix.android.common.ubb;

/**
 * Receives a UBB text as events, in document order (see {@link UBBHelper#parseUbb}): each element
 * with its name, numeric code (UBBHelper's codes) and [name=value] value, and the text between.
 */
public interface IUbbHandler {

    void startDocument();

    void endDocument();

    void startElement(String name, int code, String value);

    void endElement(String name, int code);

    void text(char[] ch, int start, int length);
}
