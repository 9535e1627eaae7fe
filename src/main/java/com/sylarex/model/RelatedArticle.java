package com.sylarex.model;

/**
 * Article linked to a question. The quiz shows nothing of it.
 */
public class RelatedArticle {
}
