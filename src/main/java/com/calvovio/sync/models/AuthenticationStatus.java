/*
 * User login outcomes, each tied to a fixed integer code from 0 to 3 that getValue returns.
 */
package com.calvovio.sync.models;

/**
 * User Authentication Status
 */
public enum AuthenticationStatus {
    LoggedIn(0),
    PasswordExpired(1),
    UserNotFound(2),
    DatabaseNotFound(3);

    private final int value;

    AuthenticationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
