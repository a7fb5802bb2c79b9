/*
 * Holds one purchase request: an id, the buyer's email, an app name, prices in rubles and dollars,
 * and a locale code. Gson reads and writes each value under the key in its annotation. Values come
 * from the constructor or from Gson, and only getters read them. getCurrencySymbol derives the
 * sign to show from the locale.
 */
package com.valmedor.arabic_alphabet.myModel;

import com.google.gson.annotations.SerializedName;

//данные для оплаты через Robokassa
public class ELRobokassaFormBuy {
    @SerializedName("id")
    private int id;
    //email пользователя
    @SerializedName("email")
    private String email;
    //имя приложения
    @SerializedName("appName")
    private String appName;
    //цена в рублях
    @SerializedName("priceRUB")
    private int priceRUB;
    //цена в долларах
    @SerializedName("priceUSD")
    private float priceUSD;
    //язык локализации
    @SerializedName("local")
    private String local;

    public ELRobokassaFormBuy(int id, String email, String appName, int priceRUB, float priceUSD, String local) {
        this.id = id;
        this.email = email;
        this.appName = appName;
        this.priceRUB = priceRUB;
        this.priceUSD = priceUSD;
        this.local = local;
    }
    public final String getAppName() {
        return this.appName;
    }
    /**
     * Returns the ruble sign only when local equals "ru" ignoring case, so "RU" also counts. Any
     * other value, such as "en" or "de", gives "$". A null local throws NullPointerException
     * because equalsIgnoreCase is called on the field.
     */
    public final String getCurrencySymbol() {
        String sign;
        if (!this.local.equalsIgnoreCase("ru")) {
            sign = "$";
        } else {
            sign = "₽";
        }
        return sign;
    }
    public final String getEmail() {
        return this.email;
    }
    public final int getId() {
        return this.id;
    }
    public final String getLocal() {
        return this.local;
    }
    public final int getPriceRUB() {
        return this.priceRUB;
    }
    public final float getPriceUSD() {
        return this.priceUSD;
    }

}
