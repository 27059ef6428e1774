/*
 * Shows the entries (id, email, amount) that the server returns in its promo_user_list array for
 * the stored user, with their summed amount below the list. On create, initActivity reads user_id
 * from the app preferences, posts it to the list endpoint through AsyncRequest, and the callback
 * hands the JSON reply to loadUserPromoCodeList. That method either fills the RecyclerView and the
 * total, or shows the empty-state layout. The withdraw text opens an alert whose Ok button closes
 * the activity.
 */
package com.callalin.makemoney;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.makemoney.Adapters.AdapterPromoCode;
import com.callalin.makemoney.Element.ElementPromoCode;
import com.callalin.makemoney.Util.AppConstant;
import com.callalin.makemoney.Util.AsyncRequest;
import com.callalin.makemoney.Util.ConfigFiles;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPromoCodeUsers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code_users);
        initActivity();
    }

    /**
     * Wires the withdraw text and starts the list request. Any exception while setting up is
     * printed and also shown as a toast with its message.
     */
    private void initActivity() {
        try {
            TextView tvWithdraw = findViewById(R.id.withdraw);
            tvWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlert("You have to reach minimum amount of $10 by breaking eggs");
                }
            });
            SharedPreferences settings = getSharedPreferences(AppConstant.SharedPreference, MODE_PRIVATE);
            // When no id is stored this falls back to 0, and the request is still sent with that
            // value.
            int user_id = settings.getInt("user_id", 0);
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", user_id);
            // The reply arrives later in onProcessFinish, so the list views keep their layout
            // defaults until then; an exception thrown while loading is only printed.
            new AsyncRequest(this, ConfigFiles.URL_LIST, contentValues, true, new AsyncRequest.AsyncResponse() {
                @Override
                public void onProcessFinish(JSONObject jsonObject) {
                    try {
                        loadUserPromoCodeList(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the rows and the total from the reply, then picks which views are visible; all views
     * are looked up fresh on each call.
     */
    private void loadUserPromoCodeList(JSONObject jsonObject) {
        ArrayList<ElementPromoCode> promoCodeArrayList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rvActivityPromoCodeUsers);
        LinearLayout linearLayout = findViewById(R.id.llActivityPromoCodeUsers);
        LinearLayout llActivityPromoCodeBottomLayout = findViewById(R.id.llActivityPromoCodeBottomLayout);
        TextView tvActivityPromoCodeTotal = findViewById(R.id.tvActivityPromoCodeTotal);
        // The total bar is hidden first, so it stays hidden unless at least one entry is parsed
        // without error.
        llActivityPromoCodeBottomLayout.setVisibility(View.GONE);
        BigDecimal total = BigDecimal.ZERO;
        try {
            // Only a status above 0 reads the array; a status of 0 or below, or an empty array,
            // leaves the list empty and falls to the empty-state branch.
            if (jsonObject.getInt("status") > 0) {
                JSONArray promo_user_list = jsonObject.getJSONArray("promo_user_list");
                if (promo_user_list.length() > 0) {
                    for (int i = 0; i < promo_user_list.length(); i++) {
                        JSONObject object = promo_user_list.getJSONObject(i);
                        // The total is the sum of the amounts shown, kept decimal so no float
                        // rounding digits reach the text.
                        total = total.add(new BigDecimal(object.getString("amount")));
                        // The row keeps the amount as the server's text, while the total uses its
                        // parsed value; for example "1.50" and "2.25" give a total of 3.75.
                        promoCodeArrayList.add(new ElementPromoCode(object.getInt("id"), object.getString("email"), object.getString("amount")));
                    }
                }
            }
            if (promoCodeArrayList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llActivityPromoCodeBottomLayout.setVisibility(View.VISIBLE);
                // BigDecimal prints its plain value with the currency sign after it, as in
                // "3.75$".
                tvActivityPromoCodeTotal.setText(total + "$");
                linearLayout.setVisibility(View.GONE);
                // Row clicks are accepted but do nothing.
                AdapterPromoCode adapterPromoCode = new AdapterPromoCode(this, promoCodeArrayList, new AdapterPromoCode.DashboardListeners() {
                    @Override
                    public void rowClick(View view, int position) {

                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapterPromoCode);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                llActivityPromoCodeBottomLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pressing Ok finishes the activity, so dismissing the withdraw message also leaves this
     * screen; exceptions are only printed.
     */
    private void showAlert(String message) {
        try {
            new AlertDialog.Builder(ActivityPromoCodeUsers.this)
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
