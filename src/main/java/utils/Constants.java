/*
 * Holds one shared integer constant, DEFAULT_VALUE, set to zero.
 */
package utils;

public class Constants {

    public static final int DEFAULT_VALUE = 0;
}
