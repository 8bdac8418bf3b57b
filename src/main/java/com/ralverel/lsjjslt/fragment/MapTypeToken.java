/*
 * Gson type token capturing HashMap<String, Object>, so a JSON object parses into a typed map.
 */
package com.ralverel.lsjjslt.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class MapTypeToken extends TypeToken<HashMap<String, Object>> {
}
