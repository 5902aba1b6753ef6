// Stand-in for the vendor driver's ConsistencyLevel; handed on by name to the Apache driver's DefaultConsistencyLevel.
package com.datastax.driver.core;

public enum ConsistencyLevel {
    ANY, ONE, TWO, THREE, QUORUM, ALL, LOCAL_QUORUM, EACH_QUORUM, SERIAL, LOCAL_SERIAL, LOCAL_ONE
}
