/*
 * Runs one POST request off the UI thread through JSONParser and hands the parsed JSON to a
 * callback on the UI thread. The constructor adds the stored user_id to the caller's params;
 * onPreExecute optionally shows a progress dialog, doInBackground performs the request, and
 * onPostExecute calls the delegate and then dismisses the dialog. A null result reaches the
 * delegate when the request or the parsing fails.
 */
package com.callalin.makemoney.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class AsyncRequest extends AsyncTask<String, String, JSONObject> {

    Activity context;
    private String request_Url;
    private ProgressDialog pDialog;
    JSONParser jsonParser;
    private String LOG_TAG="*** REQUEST ***";
    JSONObject json;
    private boolean showDialog = true;
    private ContentValues contentValues;
    public interface AsyncResponse {
        void onProcessFinish(JSONObject result);
    }
    AsyncResponse delegate = null;
    public AsyncRequest(Activity context, String url, ContentValues params, boolean showDialog, AsyncResponse response) {
        this.showDialog=showDialog;
        this.context = context;
        request_Url = url;
        contentValues = params;
        SharedPreferences user=context.getSharedPreferences(AppConstant.SharedPreference, Context.MODE_PRIVATE);

        // Writes into the caller's own ContentValues, so that object keeps user_id afterwards; 0
        // is sent when no user id is stored.
        contentValues.put("user_id",user.getInt("user_id",0));

        this.delegate = response;
        jsonParser = new JSONParser(context);
    }
    protected void onPreExecute() {
        super.onPreExecute();
        if(showDialog) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }
    /**
     * The varargs are ignored; URL and params come from the constructor.
     */
    protected JSONObject doInBackground(String... args) {
        try {

            Log.d("Request:", contentValues.toString());
            json = jsonParser
                    .makeHttpRequest(request_Url, "POST", contentValues);

            return json;
        }catch (NullPointerException n) {
            n.printStackTrace();
        }
        return null;

    }

    protected void onPostExecute(final JSONObject result){
        // Runs on the UI thread and may receive null, so the delegate must check before reading
        // fields.
        delegate.onProcessFinish(result);
        if(showDialog)
            pDialog.dismiss();
    }
}
