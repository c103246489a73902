package app.macros;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;

/**
 * Yields every element of primary, then every element of secondary.
 */
public final class ChainedIterator implements Iterator, j$.util.Iterator {
  public final Iterator primary;
  public final Iterator secondary;

  @Override // j$.util.Iterator
  public final void forEachRemaining(Consumer consumer) {
    // Both forEachRemaining overloads run the same default loop over hasNext and next.
    Iterator$_CC.$default$forEachRemaining(this, consumer);
  }

  @Override
  public final void forEachRemaining(java.util.function.Consumer consumer) {
    Iterator$_CC.$default$forEachRemaining(this, Consumer$VivifiedWrapper.convert(consumer));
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
    // secondary is consulted only once primary is exhausted.
    return this.primary.hasNext() ? ((ValueIterator) this.primary).next() : (TemplateValue) this.secondary.next();
  }

  @Override
  public final void remove() {
    // Removal is not supported.
    throw new UnsupportedOperationException();
  }
}
