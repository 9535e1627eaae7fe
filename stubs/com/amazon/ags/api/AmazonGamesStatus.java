package com.amazon.ags.api;

/**
 * Stand-in for the Amazon GameCircle not-ready reasons; the stand-in service is always ready, so
 * it reports none.
 */
public enum AmazonGamesStatus {
}
