/*
 * Holds an optional name prefix and builds the key that names each core or collection for all
 * subclasses: prefix "dev", package "crm" and core "orders" give "dev_crm_orders", while an empty
 * or null prefix is dropped, giving "crm_orders".
 */
package io.toro.integrate.core.solr.impl;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import io.toro.integrate.core.solr.ESBSolrServer;

public abstract class AbstractSolrServer implements ESBSolrServer {
	public static Joiner CORE_NAME_JOINER = Joiner.on("_").skipNulls();
	private String namePrefix;

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	protected String getKey(String packageName, String coreName) {
		return CORE_NAME_JOINER.join(Strings.emptyToNull(namePrefix), packageName, coreName);
	}
}
