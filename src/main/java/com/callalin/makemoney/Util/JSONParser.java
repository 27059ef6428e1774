/*
 * Sends form-encoded POST requests to the server path from string resources and parses each reply
 * as a JSON object. makeHttpRequest adds auth_user_id and auth_key from shared preferences to the
 * caller's params, encodes them with getQuery, reads the whole body line by line, and returns null
 * when the body is not valid JSON. checkServer separately tests reachability by opening a TCP
 * socket to port 80 with a two-second limit. The stream and result fields are static, so every
 * JSONParser instance shares them.
 */
package com.callalin.makemoney.Util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.callalin.makemoney.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    static InputStream inputStream = null;
    static JSONObject jsonObject = null;
    static String json = "";
    SharedPreferences user;
    private Context ctx;
    private final String TAG = "JSON-P";

    public JSONParser(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Uses the serverPath resource as a host name and returns true only if the connect succeeds
     * within 2000 ms; any exception, such as a timeout or unknown host, leaves false.
     */
    public boolean checkServer(){
        boolean isConnected = false;
        try {
            String serverPath=ctx.getApplicationContext().getString(R.string.serverPath);
            // Create a socket with a timeout
            InetSocketAddress socketAddress = new InetSocketAddress(serverPath, 80);
            Socket soc = new Socket();
            try {
                soc.connect(socketAddress, 2000);
                isConnected = true;
            } finally {
                // In finally so the socket is closed even when connect throws.
                soc.close();
            }
        } catch (Exception e) { }
        return isConnected;
    }

    public JSONObject makeHttpRequest(String url, String method, ContentValues params)  {
        String response = "";
        // Reset so that a failing call returns null rather than the previous call's result.
        jsonObject = null;
        try {
            user=ctx.getSharedPreferences(AppConstant.SharedPreference, Context.MODE_PRIVATE);
            // Joined by plain concatenation, so the resource must supply any slash between host
            // and path, e.g. serverPath plus json_user_login.php.
            url = ctx.getApplicationContext().getString(R.string.serverPath)+url;
            URL httpsUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) httpsUrl.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            // Always POST, whatever method string the caller passes.
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // Credentials are added to the caller's params before encoding; with no stored user
            // they default to 0 and an empty string.
            params.put("auth_user_id",user.getInt("user_id",0));
            params.put("auth_key",user.getString("auth_key",""));
            String query =getQuery(params);
            writer.write(query);
            writer.flush();
            writer.close();
            // getOutputStream has already opened the connection, so this call adds nothing
            // further.
            conn.connect();
            inputStream =conn.getInputStream();

            //Converting bufferReader into string
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));
            String line = null;
            // Each line gets a newline back; JSONObject ignores that whitespace when parsing.
            while ((line = reader.readLine()) != null) {
                response += line + "\n";
            }
            reader.close();
            conn.disconnect();
            Log.d(TAG, response);
        }
        catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Parse string to json
        try {
            // An empty or non-JSON body throws JSONException, leaving jsonObject null for the
            // caller.
            jsonObject = new JSONObject(response);
        }
        catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return jsonObject;

    }
    /**
     * Joins URL-encoded key=value pairs with ampersands in the map's iteration order; e.g. user_id
     * 5 and auth_key "a b" give user_id=5&auth_key=a+b in some order.
     */
    private String getQuery(ContentValues data) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String key : data.keySet())
        {
            try {
                // The flag puts an ampersand only between pairs, never before the first.
                if (first)
                    first = false;
                else
                    result.append("&");
                Log.e("Key", key);
                // The catch around this keeps the loop going when one value cannot be converted.
                String value = data.get(key).toString();
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(value, "UTF-8"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result.toString();
    }
}
