package com.valmedor.arabic_alphabet.robokassa.model;

//STATUS SYNCHRONIZATION PAYMENT
public class PaymentSynchronization {
    @j3.b_2("status")
    String status;

    /**
     * Carries only the status string, stored exactly as passed.
     */
    public PaymentSynchronization(String status) {
        this.status = status;
    }
}
