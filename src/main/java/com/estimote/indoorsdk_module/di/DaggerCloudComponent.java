/*
 * Implements CloudComponent by wiring a chain of three cached providers, from encoder to
 * user-agent provider to IndoorCloudManager, all drawn from a single CloudModule. It then injects
 * the manager into an IndoorCloudManagerFactory. Callers must go through builder, setModule and
 * build. The chain is set up once in the constructor, and each wrapped provider creates its object
 * only on first use.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.di.module.CloudModule;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactoryMembersInjector;
import com.estimote.indoorsdk_module.cloud.UserAgentProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class DaggerCloudComponent implements CloudComponent {
  /**
   * These fields are set only in initialize and are not final; they hold DoubleCheck wrappers, so
   * each value is created at most once per component.
   */
  private Provider<CharsetEncoder> encoderProvider;
  private Provider<UserAgentProvider> userAgentProvider;
  private Provider<IndoorCloudManager> cloudManagerProvider;
  private MembersInjector<IndoorCloudManagerFactory> indoorCloudManagerFactoryMembersInjector;
  
  private DaggerCloudComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Order matters here: each create call receives the provider made on the line above, so moving a
   * line down would pass a null provider in.
   */
  private void initialize(final Builder builder) {  
    this.encoderProvider = DoubleCheck.provider(EncoderProvider.create(builder.cloudModule));
    this.userAgentProvider = DoubleCheck.provider(CloudServiceProvider.create(builder.cloudModule, encoderProvider));
    this.cloudManagerProvider = DoubleCheck.provider(CloudManagerProvider.create(builder.cloudModule, userAgentProvider));
    this.indoorCloudManagerFactoryMembersInjector = IndoorCloudManagerFactoryMembersInjector.create(cloudManagerProvider);
  }
  
  @Override
  public void inject(IndoorCloudManagerFactory indoorCloudManagerFactory) {
    // Hands the factory to the members injector, which was built from the cached cloud manager
    // provider.
    indoorCloudManagerFactoryMembersInjector.injectMembers(indoorCloudManagerFactory);
  }
  
  public static final class Builder {
    private CloudModule cloudModule;
    
    private Builder() {  
    }
    
    /**
     * Throws IllegalStateException naming CloudModule when setModule was never called.
     */
    public CloudComponent build() {  
      if (cloudModule == null) {
        throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCloudComponent(this);
    }
    
    public Builder setModule(CloudModule module) {  
      // Rejects null with NullPointerException; calling it again replaces the module, and
      // returning this allows chained calls.
      this.cloudModule = Preconditions.checkNotNull(module);return this;
    }
  }
}
