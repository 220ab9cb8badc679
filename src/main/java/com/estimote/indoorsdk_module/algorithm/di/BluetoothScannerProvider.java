/*
 * Adapts ScanningModule's bluetoothScannerProvider method to the Dagger Factory interface, so a
 * dependency graph can obtain a BluetoothScanner by calling get, with create as the static way to
 * build the factory.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothScannerProvider implements Factory<BluetoothScanner> {
  private final ScanningModule module;

  public BluetoothScannerProvider(ScanningModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {  
    // Asks the module again on every get and turns a null result into a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.bluetoothScannerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(ScanningModule module) {  
    return new BluetoothScannerProvider(module);
  }
}
