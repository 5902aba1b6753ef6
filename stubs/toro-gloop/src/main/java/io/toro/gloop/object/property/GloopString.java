// Stand-in for io.toro.gloop.object.property.GloopString of the maker's gloop library (not served):
// a gloop property holding text, optionally limited to choices (unless other values are allowed)
// and to a length range.
package io.toro.gloop.object.property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GloopString extends GloopObject {
    private List<String> choices = new ArrayList<>();
    private boolean allowOtherValues = true;
    private Integer minLength;
    private Integer maxLength;

    public GloopString() {
    }

    public GloopString(String name) {
        super(name);
    }

    public GloopString(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return String.class;
    }

    @Override
    protected Object convert(Object value) {
        String text = value instanceof byte[] ? new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8) : value.toString();
        if (!allowOtherValues && !choices.isEmpty() && !choices.contains(text)) {
            throw new IllegalArgumentException("'" + getName() + "' takes one of " + choices + ", not '" + text + "'");
        }
        if ((minLength != null && text.length() < minLength) || (maxLength != null && text.length() > maxLength)) {
            throw new IllegalArgumentException("The length of '" + getName() + "' must be within [" + minLength + ", " + maxLength + "]");
        }
        return text;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices.clear();
        if (choices != null) {
            this.choices.addAll(choices);
        }
    }

    public void setChoices(String... choices) {
        setChoices(Arrays.asList(choices));
    }

    public void addChoice(String choice) {
        choices.add(choice);
    }

    public boolean isAllowOtherValues() {
        return allowOtherValues;
    }

    public void setAllowOtherValues(boolean allowOtherValues) {
        this.allowOtherValues = allowOtherValues;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GloopString copy = (GloopString) super.clone();
        copy.choices = new ArrayList<>(choices);
        return copy;
    }
}
