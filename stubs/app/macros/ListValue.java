// Stand-in for the tag manager runtime (no registry serves it): a list value; holes are nulls.
package app.macros;

import java.util.ArrayList;

public final class ListValue extends TemplateValue<ArrayList<TemplateValue<?>>> {
    public final ArrayList<TemplateValue<?>> elements;

    public ListValue(ArrayList<TemplateValue<?>> elements) {
        this.elements = elements;
    }

    public boolean has(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }
}
