// Stand-in for an HMS push helper that no registry serves: starts a log message.
package text;

public final class MessageBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
