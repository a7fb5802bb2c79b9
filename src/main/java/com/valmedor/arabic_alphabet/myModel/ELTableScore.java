/*
 * Score record for one type and level. It holds a lastTime stamp and the last counts of true and
 * false scores, each serialized by Gson under its field name.
 */
package com.valmedor.arabic_alphabet.myModel;

import com.google.gson.annotations.SerializedName;

public class ELTableScore {
    @SerializedName("type")
    String type;

    @SerializedName("lastTime")
    long lastTime;

    @SerializedName("level")
    int level;

    @SerializedName("lastCountScoreTrue")
    int lastCountScoreTrue;

    @SerializedName("lastCountScoreFalse")
    int lastCountScoreFalse;

    /**
     * Parameter order is type, level, lastTime, which differs from the field order. Positional
     * callers must follow it, for example (type, 3, time, 7, 2) for level 3 with 7 true and 2
     * false.
     */
    public ELTableScore(String type, int level, long lastTime, int lastCountScoreTrue, int lastCountScoreFalse) {
        this.type = type;
        this.lastTime = lastTime;
        this.level = level;
        this.lastCountScoreTrue = lastCountScoreTrue;
        this.lastCountScoreFalse = lastCountScoreFalse;
    }

    public final int getLastCountScoreFalse() {
        return this.lastCountScoreFalse;
    }

    public final int getLastCountScoreTrue() {
        return this.lastCountScoreTrue;
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getType() {
        return this.type;
    }
}
