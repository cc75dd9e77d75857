// Stand-in for Brigadier's StringReader: a plain cursor over command input.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private static final String NUMBER = "0123456789.-";
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    private String readWhile(String allowed) {
        int start = cursor;
        while (canRead() && allowed.indexOf(peek()) >= 0) skip();
        return string.substring(start, cursor);
    }

    public String readUnquotedString() {
        return readWhile(NUMBER + "_+abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    public String readNumber() {
        return readWhile(NUMBER);
    }
}
