package com.valmedor.arabic_alphabet.myModel;

/**
 * One row of the otherApps table: the name in Russian and English, its image name and its link.
 */
public final class OtherApp {
    public final String translationRu;
    public final String translationEn;
    public final String nameImage;
    public final String link;

    public OtherApp(String translationRu, String translationEn, String nameImage, String link) {
        this.translationRu = translationRu;
        this.translationEn = translationEn;
        this.nameImage = nameImage;
        this.link = link;
    }
}
