// Stand-in for Brigadier's StringReader.
package com.mojang.brigadier;

import java.util.regex.*;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    /**
     * Not a Brigadier method: reads the longest match of regex at the cursor and moves past it.
     * Where regex cannot match, end() throws IllegalStateException.
     */
    public String read(String regex) {
        var m = Pattern.compile(regex).matcher(string).region(cursor, string.length());
        m.lookingAt();
        cursor = m.end();
        return m.group();
    }
}
