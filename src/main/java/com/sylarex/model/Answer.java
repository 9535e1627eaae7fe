/*
 * Read-only answer option with its text and a correctness flag; nothing here assigns either field.
 */
package com.sylarex.model;

public class Answer {
    private boolean isCorrect;

    private String text;

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getText() {
        return text;
    }
}
