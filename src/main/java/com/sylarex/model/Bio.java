/*
 * Serializable character profile with full name, age, likes, dislikes and alter ego, all stored as
 * strings; the class has no setters or constructor that assign them.
 */
package com.sylarex.model;

import java.io.Serializable;

public class Bio implements Serializable {
    private String fullName;
    private String age;
    private String likes;
    private String dislikes;
    private String alterEgo;

    public String getFullName() {
        return fullName;
    }

    public String getAge() {
        return age;
    }

    public String getLikes() {
        return likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getAlterEgo() {
        return alterEgo;
    }
}
