/*
 * Holds reserved flux input keys for the package name and tracker details, plus the default
 * tracker document type.
 */
package io.toro.fluxengine;

public final class FluxSystemVariable {
	public static final String PACKAGE_NAME_KEY = "$fluxPackageName";
	public static final String TRACKER_ID_KEY = "$fluxTrackerId";
	public static final String TRACKER_DOCUMENT_TYPE_KEY = "$fluxTrackerDocumentType";
	public static final String TRACKER_DOCUMENT_TYPE_DEFAULT_VALUE = "FluxExecution";
}
