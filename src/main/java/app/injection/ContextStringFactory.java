/*
 * Supplies a String derived from a Context: get reads the Context from the provider on each call
 * and passes it to resolvePackageName. That method asks ContextNames for the package name and runs
 * the result through Checks.notNull before casting it to String.
 */
package app.injection;

import android.content.Context;

import factory.Checks;
import factory.InstanceFactory;
import provider.ValueProvider;

public final class ContextStringFactory implements InstanceFactory {
  public final ValueProvider environmentProvider;

  public ContextStringFactory(ValueProvider environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public String get() {
    return resolvePackageName((Context) environmentProvider.get());
  }

  public static ContextStringFactory create(ValueProvider environmentProvider) {
    return new ContextStringFactory(environmentProvider);
  }

  /**
   * Static entry for callers that already hold a Context, skipping the provider.
   */
  public static String resolvePackageName(Context environment) {
    return (String) Checks.notNull(ContextNames.packageName(environment));
  }
}
