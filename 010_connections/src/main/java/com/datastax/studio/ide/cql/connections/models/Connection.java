/*
 * Holds one cluster connection's settings as a mutable bean: name, hosts and port, login
 * credentials, compression, and SSL truststore and client keystore settings. The password,
 * truststore and keystore fields have setters but no getters, so they can be filled in but not
 * read back through this class. No setter checks or defaults its value.
 */
package com.datastax.studio.ide.cql.connections.models;

import java.util.List;

/** A cluster connection as the web IDE sees it: hosts, credentials and transport settings. */
public class Connection {

	private String name;
	/**
	 * setHosts keeps the caller's list itself, so later changes to that list show here too.
	 */
	private List<String> hosts;
	/**
	 * Boxed, so null means no port was set, unlike the boolean flags, which start as false.
	 */
	private Integer port;
	private String login;
	private String password;
	private boolean requiresCredentials;
	/**
	 * Null until set; no default compression is chosen here.
	 */
	private Compression compression;
	private boolean ssl;
	/**
	 * Like both passwords, the truststore and keystore fields are only ever written by this class,
	 * never read.
	 */
	private String truststoreFile;
	private String truststorePassword;
	private boolean requiresClientAuthentication;
	private String keystoreFile;
	private String keystorePassword;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getHosts() {
		return hosts;
	}

	public void setHosts(List<String> hosts) {
		this.hosts = hosts;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isRequiresCredentials() {
		return requiresCredentials;
	}

	public void setRequiresCredentials(boolean requiresCredentials) {
		this.requiresCredentials = requiresCredentials;
	}

	public Compression getCompression() {
		return compression;
	}

	public void setCompression(Compression compression) {
		this.compression = compression;
	}

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

	public void setTruststoreFile(String truststoreFile) {
		this.truststoreFile = truststoreFile;
	}

	public void setTruststorePassword(String truststorePassword) {
		this.truststorePassword = truststorePassword;
	}

	public boolean isRequiresClientAuthentication() {
		return requiresClientAuthentication;
	}

	public void setRequiresClientAuthentication(boolean requiresClientAuthentication) {
		this.requiresClientAuthentication = requiresClientAuthentication;
	}

	public void setKeystoreFile(String keystoreFile) {
		this.keystoreFile = keystoreFile;
	}

	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}
}
