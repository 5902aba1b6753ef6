package com.datastax.studio.ide.web;

/** Turns the JSON the studio REST server sends for one kind of resource into an object. */
public interface ResourceMapper<T> {

	/** The resource kind, e.g. "Connection"; its REST collection is the lower-case plural. */
	String getResourceTypeName();

	T mapJsonToObject(String json);
}
