/*
 * Holds one mutable video path shared across the process through a static field.
 */
package com.pelronex.Helper;

public class Constant {
    public static String video_path ;

}
