package com.calvovio.sync.models;

/**
 * Auth Status for API Authentication
 */
public enum AuthStatus {
    /**
     * Declaration order sets ordinal(): New is 0, Expired 1, Valid 2.
     */
    New,
    Expired,
    Valid
}
