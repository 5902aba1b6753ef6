/*
 * Pushes chat updates to the script sessions open on the caller's current page through DWR. join
 * and leave announce the caller's remote address to the other sessions on that page. addMessage
 * clears the sender's text field, then appends the escaped message to the chatlog of every session
 * on the page, the sender's included. createDwrUtil chooses the target sessions, and escapeHtml
 * keeps user text from being read as markup.
 */
package com.lanmenix.springone.chat;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;
import org.directwebremoting.proxy.dwrutil.DwrUtil;

public class ChatManager {
	
	private static final Logger log = LogManager.getLogger(ChatManager.class);
	
	public void join() {
		WebContext wctx = WebContextFactory.get();
		// Passing true leaves out the caller, so a user does not see their own join notice.
		DwrUtil utilAll = createDwrUtil(wctx, true);
		utilAll.addOptions("chatlog", 
			new String[] { 
				"<b>" + wctx.getHttpServletRequest().getRemoteAddr() 
				+ "</b> has joined the chat" 
			});
	}
	
	public void leave() {
		WebContext wctx = WebContextFactory.get();
		DwrUtil utilAll = createDwrUtil(wctx, true);
		utilAll.addOptions("chatlog", 
			new String[] { 
				"<b>" + wctx.getHttpServletRequest().getRemoteAddr() 
				+ "</b> has left the chat" 
			});
	}

	@SuppressWarnings("unchecked")
	public void addMessage(String text) {
		if (log.isDebugEnabled()) {
			log.debug("sending message: " + text);
		}
		WebContext wctx = WebContextFactory.get();
		DwrUtil utilThis = new DwrUtil(wctx.getScriptSession());
		// Only the sender's session is addressed here, so only the sender's input box is emptied.
		utilThis.setValue("text", "");	
		// Passing false keeps the sender in the target set, so the message also appears in the
		// sender's own chatlog.
		DwrUtil utilAll = createDwrUtil(wctx, false);
		utilAll.addOptions("chatlog", new String[] { escapeHtml(text) });
		if (log.isDebugEnabled()) {
			log.debug("ready");
		}
	}
	
	/**
	 * Sessions are chosen by the caller's current page, so only users on the same page receive the
	 * update.
	 */
	private DwrUtil createDwrUtil(WebContext wctx, boolean excluding) {
		String currentPage = wctx.getCurrentPage();
		if (!excluding) {
			return new DwrUtil(wctx.getScriptSessionsByPage(currentPage));
		} else {
			// The sessions are copied into a new list first, so removing the caller's session
			// leaves the collection DWR returned unchanged.
			Collection sessions = new ArrayList(wctx.getScriptSessionsByPage(currentPage));
			sessions.remove(wctx.getScriptSession());
			return new DwrUtil(sessions);
		}
	}

	// user text is shown as markup in every browser, so escape it first
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// "&" is replaced first so the entities added by the later replaces are not escaped again.
		// For example, "<" becomes "&lt;" and not "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;")
			.replace(">", "&gt;").replace("\"", "&quot;");
	}
}
