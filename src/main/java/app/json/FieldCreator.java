/*
 * Rebuilds a FastJsonResponse$Field from a parcel whose fields each start with an int header. The
 * y3_2 helpers read that header: validateObjectHeader gives the end position that bounds the loop,
 * and a switch on the field id sends each value to a typed reader. Ids other than 1 to 9 are
 * skipped. A field that never appears keeps its default of 0, false or null, and a repeated id
 * keeps the last value read. ensureAtEnd runs once the loop has passed the end position.
 */
package app.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;
import com.google.android.gms.internal.measurement.y3_2;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array is typed as FastJsonResponse$Field even though the declared return type is
        // Object[].
        return new FastJsonResponse$Field[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y3_2.validateObjectHeader(parcel);
        // These defaults stand for any field absent from the parcel, so a parcel holding only ids
        // 1 and 6 still builds a field.
        int firstInt = 0;
        int fourthInt = 0;
        boolean firstFlag = false;
        int thirdInt = 0;
        boolean secondFlag = false;
        int secondInt = 0;
        String firstString = null;
        String secondString = null;
        zaa converter = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 9:
                    // Id 9 is the only nested parcelable, read through zaa.CREATOR.
                    converter = (zaa) y3_2.createParcelable(parcel, header, zaa.CREATOR);
                    break;
                case 8:
                    secondString = y3_2.createString(parcel, header);
                    break;
                case 7:
                    fourthInt = y3_2.readInt(parcel, header);
                    break;
                case 6:
                    firstString = y3_2.createString(parcel, header);
                    break;
                case 5:
                    secondFlag = y3_2.readBoolean(parcel, header);
                    break;
                case 4:
                    thirdInt = y3_2.readInt(parcel, header);
                    break;
                case 3:
                    firstFlag = y3_2.readBoolean(parcel, header);
                    break;
                case 2:
                    secondInt = y3_2.readInt(parcel, header);
                    break;
                case 1:
                    firstInt = y3_2.readInt(parcel, header);
                    break;
                // An unknown id is handed to skipUnknownField instead of failing the read, so the
                // loop moves past it and goes on.
                default:
                    y3_2.skipUnknownField(parcel, header);
            }
        }
        y3_2.ensureAtEnd(parcel, end);
        // The constructor arguments follow field-id order 1 through 9, so firstInt comes from id 1
        // and converter from id 9.
        return new FastJsonResponse$Field(firstInt, secondInt, firstFlag, thirdInt, secondFlag, firstString, fourthInt, secondString, converter);
    }
}
