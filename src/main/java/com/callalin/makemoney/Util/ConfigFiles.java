/*
 * Endpoint paths that JSONParser appends to the configured server path.
 */
package com.callalin.makemoney.Util;

public class ConfigFiles {

    public static String URL_LOGIN =  "json_user_login.php";
    public static String URL_SIGNUP =  "json_user_signin.php";
    public static String URL_LIST =  "json_user_list.php";

}
