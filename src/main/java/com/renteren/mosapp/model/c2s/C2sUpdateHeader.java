/*
 * Wraps a single header string. Because it declares no serialVersionUID of its own, the runtime
 * computes one.
 */
package com.renteren.mosapp.model.c2s;

public class C2sUpdateHeader extends C2sBase {
    private String fldHeader;

    public String getFldHeader() {
        return fldHeader;
    }

    public void setFldHeader(String fldHeader) {
        this.fldHeader = fldHeader;
    }
}
