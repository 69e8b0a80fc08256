package com.obvofen.core.common;

import android.content.Context;
import android.support.v4.os.ConfigurationCompat;

import com.obvofen.core.base.manager.SimiManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Translates the app's texts from the language file that the app ships for the device's language,
 * assets/lang/LANGUAGE.json, a JSON object from text to translation.
 */
public class SimiTranslator {

    private static SimiTranslator instance;

    public static SimiTranslator getInstance() {
        if (instance == null) {
            instance = new SimiTranslator();
        }
        return instance;
    }

    /** The file's entry for the text, else the text as it is. */
    public String translate(String text) {
        Context context = SimiManager.getInstance().getCurrentActivity();
        String language = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
        try (InputStream in = context.getAssets().open("lang/" + language + ".json")) {
            JSONObject texts = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return texts.optString(text, text);
        } catch (IOException | JSONException e) {
            return text;
        }
    }
}
