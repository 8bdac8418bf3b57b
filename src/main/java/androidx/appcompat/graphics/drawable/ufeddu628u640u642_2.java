package androidx.appcompat.graphics.drawable;

public final class ufeddu628u640u642_2 {

    public static StringBuilder بﺙذن(String s) {
        return new StringBuilder(s);
    }
}
