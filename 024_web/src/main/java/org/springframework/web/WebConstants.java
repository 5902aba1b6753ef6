package org.springframework.web;

/**
 * <p>웹과 관련된 상수들을 정의 해 놓은 클래스</p>
 */
public class WebConstants {
	
	/**
	 * Both prefixes end with a colon; "redirect:" is 9 characters to strip.
	 */
	public static final String REDIRECT = "redirect:";
	public static final String AJAX = "ajax:";
	
}
