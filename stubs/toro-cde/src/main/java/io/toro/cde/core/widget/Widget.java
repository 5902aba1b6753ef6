// Stand-in for io.toro.cde.core.widget.Widget of the maker's cde console library (not served): a
// console widget (a small web page) with its files.
package io.toro.cde.core.widget;

import io.toro.cde.core.CdeModel;

public class Widget extends CdeModel {
    public static final String TYPE = "widget";

    public Widget() {
        setType(TYPE);
    }
}
