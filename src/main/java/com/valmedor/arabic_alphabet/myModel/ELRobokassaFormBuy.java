package com.valmedor.arabic_alphabet.myModel;

//данные для оплаты через Robokassa
public class ELRobokassaFormBuy {
    @j3.b_2("id")
    private int id;
    //email пользователя
    @j3.b_2("email")
    private String email;
    //имя приложения
    @j3.b_2("appName")
    private String appName;
    //цена в рублях
    @j3.b_2("priceRUB")
    private int priceRUB;
    //цена в долларах
    @j3.b_2("priceUSD")
    private float priceUSD;
    //язык локализации
    @j3.b_2("local")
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
    public final String getCurrencySymbol() {
        String sign;
        // Only the locale "ru", in any letter case, gets the rouble sign; every other value gets
        // "$". A null local throws NullPointerException here, so the constructor must receive a
        // non-null value.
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
