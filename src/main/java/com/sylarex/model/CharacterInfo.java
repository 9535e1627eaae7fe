/*
 * One character entry built by AppConfig.parseCharacters: its code, display name and an int
 * resource id resolved from that code.
 */
package com.sylarex.model;

public class CharacterInfo {
    String code;
    String fullName;
    int resId;

    public CharacterInfo(final String code, String name, int id) {
        this.code = code;
        this.fullName = name;
        this.resId = id;
    }

    public String getFullName() {
        return fullName;
    }

    public int getResId() {
        return resId;
    }

    public String getCode() {
        return code;
    }
}
