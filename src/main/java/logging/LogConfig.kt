package logging

/** Network log level of the clients ApiClientFactory builds; 1 keeps call failures out of the log. */
object LogConfig {
    var level = 1
}
