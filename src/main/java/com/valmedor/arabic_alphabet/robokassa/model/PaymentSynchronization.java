/*
 * Wraps one status string under the JSON key "status". The constructor or Gson sets it, and
 * getStatus reads it.
 */
package com.valmedor.arabic_alphabet.robokassa.model;

import com.google.gson.annotations.SerializedName;

//STATUS SYNCHRONIZATION PAYMENT
public class PaymentSynchronization {
    @SerializedName("status")
    String status;

    public PaymentSynchronization(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
