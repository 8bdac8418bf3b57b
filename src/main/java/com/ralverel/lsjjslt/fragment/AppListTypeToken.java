package com.ralverel.lsjjslt.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.GenericType;

public final class AppListTypeToken extends GenericType<ArrayList<HashMap<String, Object>>> {
}
