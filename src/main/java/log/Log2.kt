package log

/**
 * The settings that app.registry.Registry holds (the library class it stands for is not known);
 * a plain type with nothing of its own.
 */
class Log2
