// Stand-in for HMS push's proxy platform interface (no registry serves HMS): which third-party
// token platform a push proxy relays.
package vendor;

public interface ProxyPlatform {

    String getTokenPlatform();
}
