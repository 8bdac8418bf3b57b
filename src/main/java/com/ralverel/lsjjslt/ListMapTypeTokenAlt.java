package com.ralverel.lsjjslt;

import com.google.gson.reflect.TypeToken;

public final class ListMapTypeTokenAlt extends TypeToken<java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.Object>>> {
}
