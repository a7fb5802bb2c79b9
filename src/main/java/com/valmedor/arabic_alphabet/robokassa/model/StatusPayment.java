package com.valmedor.arabic_alphabet.robokassa.model;

public class StatusPayment {
    @j3.b_2("status")
    String status;

    @j3.b_2("invId")
    int invId;

    @j3.b_2("price")
    float price;

    /**
     * price is stored, but only status and invId have getters.
     */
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
