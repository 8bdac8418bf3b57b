package com.ralverel.lsjjslt.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AppListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
