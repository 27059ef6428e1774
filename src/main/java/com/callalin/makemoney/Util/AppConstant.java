/*
 * Names the SharedPreferences file holding user id, auth key and login session.
 */
package com.callalin.makemoney.Util;

public class AppConstant {

    public static String SharedPreference = "SP";
}
