/*
 * Price pair in rubles and dollars plus a token, read by Gson from the keys shown. The constructor
 * and getters pass the values through unchanged.
 */
package com.valmedor.arabic_alphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

public class AppPrice {
    /**
     * The JSON keys are upper-case "RUB" and "USD", unlike the lower-case field names.
     */
    @SerializedName("RUB")
    float rub;

    @SerializedName("USD")
    float usd;

    @SerializedName("token")
    String token;

    public AppPrice(float rub, float usd, String token) {
        this.rub = rub;
        this.usd = usd;
        this.token = token;
    }

    public final float getRub() {
        return this.rub;
    }

    public final String getToken() {
        return this.token;
    }

    public final float getUsd() {
        return this.usd;
    }

}
