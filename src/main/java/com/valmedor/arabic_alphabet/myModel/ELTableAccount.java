package com.valmedor.arabic_alphabet.myModel;

/**
 * One named entry holding a string, an int and a float value side by side, all stored unchecked.
 */
public class ELTableAccount {
    @j3.b_2("name")
    String name;

    @j3.b_2("valueStr")
    String valueStr;

    @j3.b_2("valueInt")
    int valueInt;

    @j3.b_2("valueFloat")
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
