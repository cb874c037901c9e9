/*
 * Acts as a javax.inject Provider for SolteFenRepository. create() stores three dependency
 * providers. Each get() call resolves all three and passes the results to newInstance(), which
 * calls the repository constructor directly.
 */
package io.zalvovia.prismtouch.share.results.repository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import app.server.ServerRequestManager;

import javax.inject.Provider;

/**
 * Builds a SolteFenRepository from three providers. Nothing is cached here, so every get()
 * yields a new repository.
 */
public final class SolteFenRepository_Factory implements Provider {
   private final Provider<ServerRequestManager> serverRequestManagerProvider;
   private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
   private final Provider<Gson> gsonProvider;

   public SolteFenRepository_Factory(Provider<ServerRequestManager> serverRequestManagerProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
      this.serverRequestManagerProvider = serverRequestManagerProvider;
      this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
      this.gsonProvider = gsonProvider;
   }

   /**
    * A static entry point that only wraps the constructor; no provider is resolved until get()
    * runs.
    */
   public static SolteFenRepository_Factory create(Provider<ServerRequestManager> serverRequestManagerProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
      return new SolteFenRepository_Factory(serverRequestManagerProvider, firebaseRemoteConfigProvider, gsonProvider);
   }

   /**
    * Usable without providers when the caller already holds a ServerRequestManager, a
    * FirebaseRemoteConfig and a Gson instance.
    */
   public static SolteFenRepository newInstance(ServerRequestManager serverRequestManager, FirebaseRemoteConfig firebaseRemoteConfig, Gson gson) {
      return new SolteFenRepository(serverRequestManager, firebaseRemoteConfig, gson);
   }

   @Override
   public SolteFenRepository get() {
      // The providers are queried in constructor-argument order: request manager, remote config,
      // then Gson. Whether each one returns a shared or a fresh object depends on how that
      // provider was bound.
      return newInstance(this.serverRequestManagerProvider.get(), this.firebaseRemoteConfigProvider.get(), this.gsonProvider.get());
   }
}
