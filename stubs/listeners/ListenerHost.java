// Stand-in for an HMS SDK type that no registry serves; only hms.base.BaseFun's unused members name it.
package listeners;

public interface ListenerHost {
    interface Listener {
    }
}
