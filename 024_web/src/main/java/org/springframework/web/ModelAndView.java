/*
 * Pairs one fixed view name with a mutable model map. addObject returns the same instance, so
 * calls chain, and getModel hands out the live map rather than a copy.
 */
package org.springframework.web;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>컨트롤러가 돌려주는 뷰 이름과, 뷰에 요청 속성으로 넘길 모델</p>
 */
public class ModelAndView {

	private final String viewName;
	private final Map<String, Object> model = new HashMap<>();

	public ModelAndView(String viewName) {
		this.viewName = viewName;
	}

	public ModelAndView addObject(String name, Object value) {
		model.put(name, value);
		return this;
	}

	public String getViewName() {
		return viewName;
	}

	public Map<String, Object> getModel() {
		return model;
	}

}
