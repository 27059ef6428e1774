/*
 * Holds the preference keys under which SharedHelper stores the current egg, the user email, click
 * rates, earnings, a playing flag and a unique ID.
 */
package com.callalin.makemoney.constants;

public class consts {
    public final static String current_egg_name = "current_egg_name";
    public final static String user_email = "user_email";
    public final static String current_egg_click = "current_egg_click";
    public static String current_egg_original_click = "current_egg_original_click";
    public final static String per_second_click = "per_second_click";
    public final static String earn_price = "earn_price";
    public final static String is_playing = "is_playing";
    /**
     * The constant name differs from the stored key, which is unique_id.
     */
    public final static String uniqueid = "unique_id";

}
