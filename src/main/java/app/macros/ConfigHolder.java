/*
 * Holds one ContainerConfig in a plain mutable field that callers set and read directly.
 */
package app.macros;

public final class ConfigHolder {
    public ContainerConfig config;
}
