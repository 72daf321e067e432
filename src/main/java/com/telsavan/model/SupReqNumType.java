/*
 * Three request categories, each of which prints through toString as its Korean label.
 */
package com.telsavan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum SupReqNumType implements Serializable {
    REPAIR("보수정보"),
    ETC("기타"),
    COM_PER("민원담당");

    String supReqNumTitle;

    SupReqNumType(String supReqNumTitle) {
        this.supReqNumTitle = supReqNumTitle;
    }

    /**
     * Returns the label, not the constant name, so valueOf(toString()) throws.
     */
    @Override
    public String toString() {
        return supReqNumTitle;
    }

    /**
     * Builds a new mutable list on each call, ordered REPAIR, ETC, COM_PER, so callers may change
     * it freely.
     */
    public static List<SupReqNumType> allTypes() {
        List<SupReqNumType> types = new ArrayList<>();
        types.add(SupReqNumType.REPAIR);
        types.add(SupReqNumType.ETC);
        types.add(SupReqNumType.COM_PER);

        return types;
    }
}
