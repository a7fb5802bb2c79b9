/*
 * Mutable set of seven public strings. The no-argument constructor leaves every field null; the
 * other sets only email.
 */
package com.valmedor.arabic_alphabet.myModel;

public final class ProfileDraft {
    public String category;
    public String email;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String tag;

    public ProfileDraft(String email) {
        this.email = email;
    }

    public ProfileDraft() {
    }
}
