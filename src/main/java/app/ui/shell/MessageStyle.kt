/*
 * Three message styles: default, error and passive.
 */
package app.ui.shell

enum class MessageStyle {
    DEFAULT,
    ERROR,
    PASSIVE
}
