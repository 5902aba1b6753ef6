/*
 * Copies each search parameter into a new SearchModel. The param's type becomes the document type
 * id and its state becomes the state name; the other fields keep their names.
 */
package io.toro.integrate.web.function;

import io.toro.integrate.tracker.SearchParam;
import io.toro.integrate.tracker.web.model.SearchModel;

import java.util.function.Function;

public final class SearchParamToSearchModel implements Function<SearchParam, SearchModel> {

    @Override
    public SearchModel apply(final SearchParam param) {
        final SearchModel model = new SearchModel();
        model.setKeyword(param.getKeyword());
        model.setDocumentTypeId(param.getType());
        model.setStateName(param.getState());
        model.setSenderId(param.getSenderId());
        model.setReceiverId(param.getReceiverId());
        model.setUserName(param.getUserName());
        model.setFrom(param.getFrom());
        model.setTo(param.getTo());
        model.setOffset(param.getOffset());
        // The param's page size always replaces the model's default of 20.
        model.setPageSize(param.getPageSize());
        return model;
    }
}
