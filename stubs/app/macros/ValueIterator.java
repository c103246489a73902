// Stand-in for the tag manager runtime (no registry serves it): walks a list value's elements.
package app.macros;

import java.util.Iterator;

public class ValueIterator implements Iterator<TemplateValue<?>> {
    private final ListValue list;
    private int index;

    public ValueIterator(ListValue list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.elements.size();
    }

    @Override
    public TemplateValue<?> next() {
        return list.elements.get(index++);
    }
}
