package com.ralverel.lsjjslt;

import reflect.TypeToken;

public final class MapTypeTokenB extends TypeToken<java.util.HashMap<java.lang.String, java.lang.Object>> {
}
