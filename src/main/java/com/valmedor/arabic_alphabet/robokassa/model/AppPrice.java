package com.valmedor.arabic_alphabet.robokassa.model;

/**
 * Both prices are floats here, unlike ELRobokassaFormBuy, where the rouble price is an int.
 */
public class AppPrice {
    @j3.b_2("RUB")
    float rub;

    @j3.b_2("USD")
    float usd;

    @j3.b_2("token")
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
