package com.datastax.studio.ide.web;

import com.google.inject.Singleton;
import org.eclipse.xtext.web.server.XtextServiceDispatcher;

/** Routes the web editors' requests to the Xtext services (load, update, validate, assist, ...). */
@Singleton
public class WebServiceDispatcher extends XtextServiceDispatcher {
}
