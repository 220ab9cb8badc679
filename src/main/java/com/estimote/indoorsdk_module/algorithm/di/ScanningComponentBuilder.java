/*
 * Wires a small component that produces a ScanningIndoorLocationManagerWrapper from a single
 * ScanningModule. Builder requires that module, and the private constructor runs initialize.
 * There, four memoized providers are chained so that the scanning manager receives a
 * BluetoothScanner and a Logger. inject() then hands the manager provider, through a members
 * injector, to a ScanningIndoorLocationManagerFactory.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerWrapper;
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactory;
import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerFactoryMembersInjector;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All four providers are DoubleCheck-wrapped, so each object is created at most once per
 * component, on first use.
 */
public final class ScanningComponentBuilder implements ScanningLocationManagerComponent {
  private Provider<BluetoothScanner> bluetoothScannerProvider;
  private Provider<LoggerFactory> loggerFactoryProvider;
  private Provider<Logger> loggerProvider;
  private Provider<ScanningIndoorLocationManagerWrapper>
      scanningManagerProvider;
  private MembersInjector<ScanningIndoorLocationManagerFactory> membersInjector;

  /**
   * Reachable only from Builder.build(), which has already ensured bluetoothModule is set.
   */
  private ScanningComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. loggerProvider needs loggerFactoryProvider, and scanningManagerProvider needs
   * bluetoothScannerProvider and loggerProvider, so each must be assigned before it is passed on.
   */
  private void initialize(final Builder builder) {
    // The scanner and the logger factory come from bluetoothModule independently, so their
    // relative order does not matter.
    this.bluetoothScannerProvider = DoubleCheck.provider(BluetoothScannerProvider.create(builder.bluetoothModule));
    this.loggerFactoryProvider = DoubleCheck.provider(ConfigSettingsProvider.create(builder.bluetoothModule));
    this.loggerProvider =
        DoubleCheck.provider(ScanningLoggerProvider.create(builder.bluetoothModule, loggerFactoryProvider));
    this.scanningManagerProvider =
        DoubleCheck.provider(
            ScanManagerProvider
                .create(builder.bluetoothModule, bluetoothScannerProvider, loggerProvider));
    // Holds the provider rather than a built wrapper, so no scanning objects are created until
    // something calls get().
    this.membersInjector = ScanningIndoorLocationManagerFactoryMembersInjector.create(scanningManagerProvider);
  }

  @Override
  public void inject(ScanningIndoorLocationManagerFactory target) {
    membersInjector.injectMembers(target);
  }

  /**
   * Needs only one module. Unlike the indoor-location builder, there are no optional modules and
   * no defaults.
   */
  public static final class Builder {
    private ScanningModule bluetoothModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming ScanningModule if the setter was never called.
     */
    public ScanningLocationManagerComponent build() {
      if (bluetoothModule == null) {
        throw new IllegalStateException(ScanningModule.class.getCanonicalName() + " must be set");
      }
      return new ScanningComponentBuilder(this);
    }

    /**
     * Null is rejected at once with a NullPointerException, so build() only ever sees a real
     * module or none.
     */
    public Builder setBluetoothModule(ScanningModule bluetoothModule) {
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }
  }
}
