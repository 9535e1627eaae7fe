/*
 * Serializable wrapper around a list of CandidateQuotes; the setter replaces the list reference,
 * and getResults returns null until one is assigned.
 */
package com.sylarex.model;

import java.io.Serializable;
import java.util.List;

public class QuoteResult implements Serializable {
    private List<CandidateQuotes> results;

    public List<CandidateQuotes> getResults() {
        return results;
    }

    public void setResults(List<CandidateQuotes> results) {
        this.results = results;
    }
}
