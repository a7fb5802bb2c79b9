/*
 * Static helpers that turn bytes and JSON text into values and show checks and messages to the
 * user. The input check and the mail fallback each open their own AppDataStore and call
 * resetDatabase. They then look up a translated message by key, show it as a toast and close the
 * store. The JSON helpers build a new lenient Gson on every call and return typed lists or an
 * object.
 */
package com.valmedor.arabic_alphabet.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import app.storage.AppDataStore;

import com.google.gson.GsonBuilder;
import com.valmedor.arabic_alphabet.myModel.ELStateTesting;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.reflect.TypeToken;
import com.valmedor.arabic_alphabet.myModel.OrderRecord;

import java.util.ArrayList;

public abstract class CommonUtils {
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < bytes.length) {
            // %02x pads each byte to two lowercase hex digits, and a negative byte prints by its
            // unsigned value. For example, {1, -1} gives "01ff".
            sb.append(String.format("%02x", bytes[i]));
            i++;
        }
        return sb.toString();
    }
    public static boolean validateEmailAndPassword(AppCompatActivity activity, String email, String password) {
        String message = null;
        boolean valid;
        valid = true;
        AppDataStore store = new AppDataStore(activity);
        try {
            // The store is reset before any translation lookup. The finally block closes it even
            // if a lookup or the toast throws.
            store.resetDatabase();

            if (!(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                valid = false;
            }

            // Only one message is ever shown, and the email check comes first. The password is
            // checked only when the email passes, so a valid email with "abc12" (5 characters)
            // gets the length message.
            if (valid == false) {
                message = store.loadTranslation("firebase_enter_email");
            } else if (password.isEmpty() || password.length() < 6) {
                message = store.loadTranslation("firebase_err_len_password");
            }
            // A non-null message marks a failure, which covers the password case, because valid is
            // cleared only here for that path.
            if (message != null) {
                showToast(activity, message, false);
                valid = false;
            }
        } finally {
            store.closeDatabase();
        }

        return valid;
    }

    //Преобразование строки json в массив
    public static ArrayList parseStringList(String str) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        // setLenient lets Gson accept relaxed JSON syntax. The TypeToken makes the elements
        // Strings rather than generic objects. Malformed input throws Gson's JsonSyntaxException.
        return builder.create().fromJson(str, new TypeToken<ArrayList<String>>() {}.getType());
    }

    //Преобразование строки json в массив
    public static ArrayList parseRecordList(String str) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        // Each element is built as an OrderRecord from the matching JSON fields; fields absent
        // from the JSON stay null or zero.
        return builder.create().fromJson(str, new TypeToken<ArrayList<OrderRecord>>() {}.getType());
    }

    //Преобразование строки json в объект
    public static ELStateTesting parseTestingState(String str) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        return builder.create().fromJson(str, new TypeToken<ELStateTesting>() {}.getType());
    }

    public static void sendSupportEmail(AppCompatActivity activity, String subject, String body) {
        // Uri.encode escapes the subject and body, so spaces, ampersands and other reserved
        // characters cannot break the mailto query.
        String uriString = "mailto:support@mail.example?cc=&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriString));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            AppDataStore store = new AppDataStore(activity);
            store.resetDatabase();
            Toast.makeText(activity, store.loadTranslation("mail_text_error"), Toast.LENGTH_SHORT).show();
            store.closeDatabase();
        }
    }

    public static void showToast(Context context, String message, boolean isLong) {
        if (isLong) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
