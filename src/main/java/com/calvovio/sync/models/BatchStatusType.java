/*
 * Four possible batch states, declared with no attached values.
 */
package com.calvovio.sync.models;

/**
 * BatchStatus Type
 */
public enum BatchStatusType {
    InProgress,
    Complete,
    Error,
    Saved
}
