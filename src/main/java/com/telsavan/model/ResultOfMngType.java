/*
 * Two result categories, each of which prints through toString as its Korean label.
 */
package com.telsavan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum ResultOfMngType implements Serializable {
    REPAIR("보수정보"),
    ETC("기타");

    String resultOfMngTitle;

    ResultOfMngType(String resultOfMngTitle) {
        this.resultOfMngTitle = resultOfMngTitle;
    }

    /**
     * Because the label differs from the constant name, valueOf(toString()) throws.
     */
    @Override
    public String toString() {
        return resultOfMngTitle;
    }

    /**
     * Builds a new mutable list on each call, REPAIR then ETC, so callers may change it without
     * affecting anyone else.
     */
    public static List<ResultOfMngType> allTypes() {
        List<ResultOfMngType> types = new ArrayList<>();
        types.add(ResultOfMngType.REPAIR);
        types.add(ResultOfMngType.ETC);

        return types;
    }
}
