/*
 * Holds one test level's outcome and can be sent in an Intent or Bundle as a Parcelable.
 * writeToParcel writes level, right answers and wrong answers as ints, then time as a long.
 * CREATOR reads them back in that same order, so changing one order without the other would mix
 * the fields up.
 */
package com.valmedor.arabic_alphabet.myModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level's result: level, right and wrong answers, and the time taken in milliseconds.
 */
public class ResultData implements Parcelable {
    public int level;
    public int trueAnswers;
    public int falseAnswers;
    public long time;

    public ResultData(int level, int trueAnswers, int falseAnswers, long time) {
        this.level = level;
        this.trueAnswers = trueAnswers;
        this.falseAnswers = falseAnswers;
        this.time = time;
    }

    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
        @Override
        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in.readInt(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(trueAnswers);
        dest.writeInt(falseAnswers);
        dest.writeLong(time);
    }
}
