package com.ralverel.lsjjslt.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListMapTypeTokenAlt extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
