// Stand-in for the tag manager runtime (no registry serves it): the callback a call hands the
// service as a binder.
package app.macros;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
}
