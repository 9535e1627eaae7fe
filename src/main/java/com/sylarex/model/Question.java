/*
 * Quiz question model holding text, hint, point value, answer options, the character codes it
 * belongs to, a link, a related article and a time limit. Values are only read through getters.
 * getDuration is the only getter that changes state, writing a default into the field.
 */
package com.sylarex.model;

import java.util.ArrayList;

public class Question {
    /**
     * Equals the int default, so a question whose type is never assigned reads as this type.
     */
    public static final int TYPE_MULTIPLE = 0;

    private int type;

    private String text;

    private String hint;

    private int points;

    private String _id;

    private ArrayList<String> character;

    private ArrayList<Answer> answers;

    private String url;

    private RelatedArticle relatedArticle;

    private int duration;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    public int getPoints() {
        return points;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public String getUrl() {
        return url;
    }

    public RelatedArticle getRelatedArticle() {
        return relatedArticle;
    }

    /**
     * A duration of 0, including one never assigned, is replaced by 10 and stored, so later calls
     * also return 10.
     */
    public int getDuration() {
        if (duration == 0) {
            duration = 10;
        }
        return duration;
    }

    public String getId() {
        return _id;
    }

    public ArrayList<String> getCharacter() {
        return character;
    }
}
