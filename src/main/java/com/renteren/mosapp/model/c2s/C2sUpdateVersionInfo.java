/*
 * Carries a device string and a current-version string with plain accessors. It is Serializable
 * through C2sBase and declares no serialVersionUID, so the JVM derives one from the class's
 * structure.
 */
package com.renteren.mosapp.model.c2s;

public class C2sUpdateVersionInfo extends C2sBase {
    private String fldDevice;
    private String fldCurVersion;

    public String getFldDevice() {
        return fldDevice;
    }

    public void setFldDevice(String fldDevice) {
        this.fldDevice = fldDevice;
    }

    public String getFldCurVersion() {
        return fldCurVersion;
    }

    public void setFldCurVersion(String fldCurVersion) {
        this.fldCurVersion = fldCurVersion;
    }
}
