/*
 * Gson type token that keeps the generic HashMap<String, Object> type, so JSON objects parse into
 * string-keyed maps.
 */
package com.ralverel.lsjjslt;

import com.google.gson.reflect.TypeToken;

public final class MapTypeToken extends TypeToken<java.util.HashMap<java.lang.String, java.lang.Object>> {
}
