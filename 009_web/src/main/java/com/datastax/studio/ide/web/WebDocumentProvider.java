package com.datastax.studio.ide.web;

import org.eclipse.xtext.web.server.model.IWebDocumentProvider;

/** The documents of the web editors: Xtext's own. */
public class WebDocumentProvider extends IWebDocumentProvider.DefaultImpl {
}
