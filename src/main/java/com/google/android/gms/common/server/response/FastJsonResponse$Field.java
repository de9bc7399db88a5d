package com.google.android.gms.common.server.response;

import com.google.android.gms.common.server.converter.zaa;

/** Declaration only: a JSON field description of the copied play-services code. */
public class FastJsonResponse$Field {
    public FastJsonResponse$Field(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray,
            String outputFieldName, int safeParcelableFieldId, String concreteTypeName, zaa converter) {
    }
}
