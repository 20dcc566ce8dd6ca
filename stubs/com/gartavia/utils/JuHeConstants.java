/*
 * Stand-in for the JuHe SDK's constants (the SDK can't be had here): the kinds of role report.
 */
package com.gartavia.utils;

public class JuHeConstants {
    public static final int JUHE_DATA_CREATE_ROLE = 1;
    public static final int JUHE_DATA_ROLE_LOGIN = 2;
    public static final int JUHE_DATA_ROLE_LEVELUP = 3;
}
