// Stand-in for the support library's small array map: the real one is part of the Android support library and is not served here.
// The activity only creates one, so only the no-argument constructor is needed.
package android.support.v4.d;

public class h<K, V> {
}
