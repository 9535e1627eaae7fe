/*
 * Serializable bundle of one candidate's quotes and biography, exposed through getters;
 * QuoteResult holds a list of these.
 */
package com.sylarex.model;

import java.io.Serializable;
import java.util.List;

public class CandidateQuotes implements Serializable {
    private String name;
    private List<String> quotes;
    private Bio bio;
    private String _id;

    public String getId() {
        return name;
    }

    public List<String> getQuotes() {
        return quotes;
    }

    public String getName() {
        return name;
    }

    public Bio getBio() {
        return bio;
    }
}
