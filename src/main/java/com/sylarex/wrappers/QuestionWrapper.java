package com.sylarex.wrappers;

import com.sylarex.database.QuestionEntry;
import com.sylarex.model.Question;

/**
 * A cached question with its status ("new" or "shown"), which the quiz changes.
 */
public class QuestionWrapper {
    private Question question;
    private String status;

    public QuestionWrapper(QuestionEntry entry) {
        this.question = (Question) entry.getBinary();
        this.status = entry.getStatus();
    }

    public Question getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
