/*
 * The two kinds of message an API response can carry.
 */
package io.toro.integrate.core.api;

public enum APILogMessageType {
    ERROR, WARN
}
