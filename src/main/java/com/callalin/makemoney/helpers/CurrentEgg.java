/*
 * Stores a new egg's settings in default shared preferences as soon as it is constructed: its
 * name, its click count written under both the original and the current key, and its earning
 * price. The fields keep copies of the same values.
 */
package com.callalin.makemoney.helpers;

import android.content.Context;

import com.callalin.makemoney.constants.consts;

public  class CurrentEgg {
    private Context context;
    private String eggName;
    private int eggBrokenClick;
    private int earnprice;
    private SharedHelper sharedHelper;

    public CurrentEgg(Context context,String eggName,int eggBrokenClick,int earnprice){
        this.context = context;
        this.eggName = eggName;
        this.eggBrokenClick = eggBrokenClick;
        this.earnprice = earnprice;
        sharedHelper = new SharedHelper(context);
        sharedHelper.putString(consts.current_egg_name,eggName);
        // Both click keys get the same starting value, so an egg of 50 clicks stores 50 under
        // each.
        sharedHelper.putInt(consts.current_egg_original_click,eggBrokenClick);
        sharedHelper.putInt(consts.current_egg_click,eggBrokenClick);
        sharedHelper.putInt(consts.earn_price,earnprice);
    }
}
