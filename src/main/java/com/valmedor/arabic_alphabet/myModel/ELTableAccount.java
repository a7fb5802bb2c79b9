/*
 * Record with a name and one value held in three forms: a string, an int and a float. Gson keys
 * match the field names. The constructor sets all four fields, the getters only read them, and the
 * caller decides which of the three values is used.
 */
package com.valmedor.arabic_alphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELTableAccount {
    @SerializedName("name")
    String name;

    @SerializedName("valueStr")
    String valueStr;

    @SerializedName("valueInt")
    int valueInt;

    @SerializedName("valueFloat")
    float valueFloat;

    public ELTableAccount(String name, String valueStr, int valueInt, float valueFloat) {
        this.name = name;
        this.valueStr = valueStr;
        this.valueInt = valueInt;
        this.valueFloat = valueFloat;
    }

    public final String getName() {
        return this.name;
    }

    public final float getValueFloat() {
        return this.valueFloat;
    }

    public final int getValueInt() {
        return this.valueInt;
    }

    public final String getValueStr() {
        return this.valueStr;
    }
}
