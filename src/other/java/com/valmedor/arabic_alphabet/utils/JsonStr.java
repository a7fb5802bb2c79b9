/*
 * Turns a JSON string into a list of Item, a list of Entry or a single Content, with no state
 * shared between calls: each method builds a fresh parser with featureEnabled set, then passes the
 * string and a target type to fromJson.
 */
package com.valmedor.arabic_alphabet.utils;

import com.google.gson.reflect.TypeToken;

import json.JsonParserBuilder;
import model.Content;
import model.Entry;
import model.Item;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonStr {

    public static ArrayList<Item> parseItemList(String content) {
        JsonParserBuilder builder = new JsonParserBuilder();
        builder.featureEnabled = true;
        // The anonymous TypeToken subclass keeps the Item element type at runtime, which
        // ArrayList.class alone would lose to erasure.
        Type res = new TypeToken<ArrayList<Item>>() {}.b;
        return (ArrayList<Item>) builder.create().fromJson(content, res);
    }

    public static ArrayList<Entry> parseEntryList(String content) {
        JsonParserBuilder builder = new JsonParserBuilder();
        builder.featureEnabled = true;
        Type res = new TypeToken<ArrayList<Entry>>() {}.b;
        return (ArrayList<Entry>) builder.create().fromJson(content, res);
    }

    public static Content parseObject(String content) {
        JsonParserBuilder builder = new JsonParserBuilder();
        builder.featureEnabled = true;
        // The same pattern is used here, although Content is not generic.
        Type res = new TypeToken<Content>() {}.b;
        return (Content) builder.create().fromJson(content, res);
    }
}
