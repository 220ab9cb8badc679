/*
 * Produces a ScanningIndoorLocationManagerWrapper by fetching a BluetoothScanner and a Logger from
 * their providers and passing both to ScanningModule.scanningLocationManager. Nothing is built or
 * cached when the factory is constructed; each get repeats the whole chain.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.ScanningIndoorLocationManagerWrapper;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanManagerProvider implements Factory<ScanningIndoorLocationManagerWrapper> {
  private final ScanningModule module;
  private final Provider<BluetoothScanner> bluetoothScannerProvider;
  private final Provider<Logger> loggerProvider;

  /**
   * Keeps the module and both providers; the assert checks apply only when assertions are enabled
   * at run time, so a null may otherwise surface later inside get.
   */
  public ScanManagerProvider(ScanningModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<Logger> loggerProvider) {  
    assert module != null;
    this.module = module;
    assert bluetoothScannerProvider != null;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ScanningIndoorLocationManagerWrapper get() {  
    // The scanner is fetched before the logger, matching argument order; a failure in either stops
    // construction, and a null wrapper from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.scanningLocationManager(bluetoothScannerProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanningIndoorLocationManagerWrapper> create(ScanningModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<Logger> loggerProvider) {  
    return new ScanManagerProvider(module, bluetoothScannerProvider, loggerProvider);
  }
}
