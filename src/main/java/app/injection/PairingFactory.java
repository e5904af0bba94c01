/*
 * Builds PairingSession objects from five providers. get resolves four providers on each call and
 * casts the first two to HealthSource. createSession casts the remaining two values to
 * ClientMetrics and Connection. The fifth provider is passed through unresolved, so the session
 * reads it itself.
 */
package app.injection;

import factory.InstanceFactory;
import health.HealthSource;
import provider.ValueProvider;

public final class PairingFactory implements InstanceFactory {
  public final ValueProvider clientHealthProvider;
  public final ValueProvider clientKillSwitchProvider;
  public final ValueProvider clientMetricsProvider;
  public final ValueProvider deviceHealthProvider;
  public final ValueProvider uptClientProvider;

  public PairingFactory(
      ValueProvider clientHealthProvider,
      ValueProvider clientKillSwitchProvider,
      ValueProvider clientMetricsProvider,
      ValueProvider deviceHealthProvider,
      ValueProvider uptClientProvider) {
    this.clientHealthProvider = clientHealthProvider;
    this.clientKillSwitchProvider = clientKillSwitchProvider;
    this.clientMetricsProvider = clientMetricsProvider;
    this.deviceHealthProvider = deviceHealthProvider;
    this.uptClientProvider = uptClientProvider;
  }

  /**
   * Unlike the other four, uptClientProvider is handed over as the provider itself rather than its
   * value.
   */
  @Override
  public PairingSession get() {
    return createSession(
        (HealthSource) clientHealthProvider.get(),
        (HealthSource) clientKillSwitchProvider.get(),
        clientMetricsProvider.get(),
        deviceHealthProvider.get(),
        uptClientProvider);
  }

  public static PairingFactory create(
      ValueProvider clientHealthProvider,
      ValueProvider clientKillSwitchProvider,
      ValueProvider clientMetricsProvider,
      ValueProvider deviceHealthProvider,
      ValueProvider uptClientProvider) {
    return new PairingFactory(
        clientHealthProvider,
        clientKillSwitchProvider,
        clientMetricsProvider,
        deviceHealthProvider,
        uptClientProvider);
  }

  /**
   * clientMetrics and deviceHealth arrive as Object and are cast here, so a value of the wrong
   * type throws ClassCastException at this point rather than in get.
   */
  public static PairingSession createSession(
      HealthSource clientHealth,
      HealthSource clientKillSwitch,
      Object clientMetrics,
      Object deviceHealth,
      ValueProvider uptSessionProvider) {
    return new PairingSession(
        clientHealth,
        clientKillSwitch,
        (ClientMetrics) clientMetrics,
        (Connection) deviceHealth,
        uptSessionProvider);
  }
}
