/*
 * Iterator that drains primary first and then secondary, casting secondary's elements to
 * TemplateValue. Removal is unsupported.
 */
package app.macros;

import java.util.Iterator;

public final class ChainedIterator implements Iterator {
  public final Iterator primary;
  public final Iterator secondary;

  @Override
  public final void forEachRemaining(java.util.function.Consumer consumer) {
    Iterator.super.forEachRemaining(consumer);
  }

  public ChainedIterator(ValueIterator primary, Iterator secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final boolean hasNext() {
    return this.primary.hasNext() || this.secondary.hasNext();
  }

  @Override
  public final Object next() {
    // Primary is checked again on every call, so elements it reports later are still returned
    // before secondary's remaining ones.
    return this.primary.hasNext() ? this.primary.next() : (TemplateValue) this.secondary.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
