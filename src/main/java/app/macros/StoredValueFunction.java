/*
 * Looks up the text of its first argument in the store's current state map and falls back to an
 * optional second argument when the lookup gives null. The result is returned wrapped as a
 * template value.
 */
package app.macros;

import com.google.common.base.Preconditions;

public final class StoredValueFunction extends Function {
  public final ContainerStore store;

  public StoredValueFunction(ContainerStore store) {
    this.store = store;
  }

  @Override
  public final TemplateValue<?> call(EvalContext evalContext, TemplateValue<?>... args) {
    int length = args.length;
    Preconditions.checkArgument(length > 0);
    Object value = store.getState().asMap().get(ValueCoercion.toText(args[0]));
    if (value == null && length > 1) {
      value = args[1];
    }
    return ValueUtils.wrap(value);
  }
}
