package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Two roles under one name: the base of the app's transfer listeners (isCancelled asks whether to
 * stop, onError gets the error, onProgress the progress, onFinished the finished list), and the
 * static safe-parcel reading helpers that FieldCreator uses.
 */
public abstract class y3_2 {
    public final int kind;

    public y3_2(int kind) {
        this.kind = kind;
    }

    /** True when the transfer must stop. */
    public abstract boolean isCancelled(int bytesRead);

    public abstract void onError(Exception exception);

    /** progress is a fraction from 0 to 1, or negative when the total is unknown. */
    public abstract void onProgress(int bytesRead, float progress);

    public abstract void onFinished(List list);

    // ---- safe-parcel reading: a field header holds the id in its low 16 bits and the size in
    // its high 16 bits, or 0xFFFF there with the size in the next int.

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(parcel, header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt() != 0;
    }

    public static String createString(Parcel parcel, int header) {
        int size = size(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = size(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }
}
