/*
 * Builds Connection objects from three lazily read providers. get reads each provider on every
 * call and passes the values to the static createConnection, which create-style callers can also
 * use directly when they already hold the values. The factory keeps no state besides the
 * providers, so each get yields a new Connection.
 */
package app.injection;

import android.content.Context;

import factory.InstanceFactory;
import provider.ValueProvider;

public final class ConnectionFactory implements InstanceFactory {
  public final ValueProvider connectivityManagerProvider;
  public final ValueProvider packageNameProvider;
  public final ValueProvider sdkIntProvider;

  public ConnectionFactory(
      ValueProvider connectivityManagerProvider,
      ValueProvider packageNameProvider,
      ValueProvider sdkIntProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.packageNameProvider = packageNameProvider;
    this.sdkIntProvider = sdkIntProvider;
  }

  /**
   * The first provider's value is cast to Context and the third to Integer, so a provider that
   * yields another type throws ClassCastException here.
   */
  @Override
  public Connection get() {
    // The Integer is unboxed to int when passed on, so a null from sdkIntProvider throws
    // NullPointerException.
    return createConnection(
        (Context) connectivityManagerProvider.get(),
        (String) packageNameProvider.get(),
        (Integer) sdkIntProvider.get());
  }

  public static ConnectionFactory create(
      ValueProvider connectivityManagerProvider,
      ValueProvider packageNameProvider,
      ValueProvider sdkIntProvider) {
    return new ConnectionFactory(
        connectivityManagerProvider,
        packageNameProvider,
        sdkIntProvider);
  }

  /**
   * Static path that skips the providers; it builds a new Connection from the given values on
   * every call.
   */
  public static Connection createConnection(
      Context connectivityManager,
      String packageName,
      int sdkInt) {
    return new Connection(connectivityManager, packageName, sdkInt);
  }
}
