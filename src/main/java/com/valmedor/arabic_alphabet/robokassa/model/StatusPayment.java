/*
 * Payment status record with a status string, an invId and a price, each stored under its JSON
 * key.
 */
package com.valmedor.arabic_alphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

public class StatusPayment {
    @SerializedName("status")
    String status;

    @SerializedName("invId")
    int invId;

    /**
     * No getter returns price, so only code in this package or Gson reads it.
     */
    @SerializedName("price")
    float price;

    public StatusPayment(String status, int invId, float price) {
        this.status = status;
        this.invId = invId;
        this.price = price;
    }

    public final int getInvId() {
        return this.invId;
    }

    public final String getStatus() {
        return this.status;
    }

}
