// Stand-in for the JSON library's reader: Gson's JsonReader.
package com.a.a.d;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class a extends JsonReader {
    public a(Reader in) {
        super(in);
    }
}
