// Stand-in for an HMS SDK type that no registry serves; only hms.base.BaseFun's unused members name it.
package model;

public interface Element {
}
