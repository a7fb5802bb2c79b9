package com.valmedor.arabic_alphabet.myModel;

import java.util.List;

public final class OrderRecord {

    public int count;

    public String customerName;
    public final String orderId;
    public final String productCode;
    public final String productName;

    public String address;
    public String note;
    public String phone;

    public final List items;

    /**
     * items keeps the caller's list itself, so later changes to that list show here.
     */
    public OrderRecord(String orderId, String customerName, String phone, String address, String productName, String productCode, String note, List productEntries) {
        this.orderId = orderId;
        this.customerName = customerName;
        this.phone = phone;
        this.address = address;
        this.productName = productName;
        this.productCode = productCode;
        this.note = note;
        this.items = productEntries;
    }

    /**
     * This constructor leaves customerName, phone, address and note null and count at zero; only
     * those mutable fields can be filled later.
     */
    public OrderRecord(String orderId, String productName, String productCode, List productEntries) {
        this.orderId = orderId;
        this.productCode = productCode;
        this.productName = productName;
        this.items = productEntries;
    }
}
