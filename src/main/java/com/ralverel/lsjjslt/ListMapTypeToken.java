package com.ralverel.lsjjslt;

import reflect.TypeToken;

public final class ListMapTypeToken extends TypeToken<java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.Object>>> {
}
