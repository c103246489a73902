// Stand-in for the tag manager runtime (no registry serves it): base of its template values.
package app.macros;

/** A runtime value; T is the Java type it carries. */
public abstract class TemplateValue<T> {
}
