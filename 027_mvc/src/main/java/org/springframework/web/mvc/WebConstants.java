/*
 * Two public string prefix constants, "redirect:" and "ajax:", shared across the package.
 */
package org.springframework.web.mvc;

public class WebConstants {
	
	public static final String REDIRECT="redirect:";
	public static final String AJAX="ajax:";

}
