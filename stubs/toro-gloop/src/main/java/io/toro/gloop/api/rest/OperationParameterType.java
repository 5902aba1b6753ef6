// Stand-in for io.toro.gloop.api.rest.OperationParameterType of the maker's gloop library (not
// served): where a REST operation's parameter is sent.
package io.toro.gloop.api.rest;

public enum OperationParameterType {
    PATH, QUERY, HEADER, COOKIE, FORM, BODY
}
