/*
 * Supplies ZalvoNorReviewRepository instances for dependency injection: get() pulls one
 * ServerRequestManager and one LocalDataRepository from the stored providers and hands them to
 * newInstance, which calls the repository constructor in that order.
 */
package io.zalvovia.prismtouch.shipping.booking.review.repository;

import app.data.LocalDataRepository;

import app.server.ServerRequestManager;

import javax.inject.Provider;

/**
 * Builds a ZalvoNorReviewRepository from two Provider sources. Nothing is cached, so each get()
 * makes a new repository.
 */
public final class ZalvoNorReviewRepository_Factory implements Provider {
  private final Provider<ServerRequestManager> serverRequestManagerProvider;

  private final Provider<LocalDataRepository> localRequestManagerProvider;

  public ZalvoNorReviewRepository_Factory(
      Provider<ServerRequestManager> serverRequestManagerProvider,
      Provider<LocalDataRepository> localRequestManagerProvider) {
    this.serverRequestManagerProvider = serverRequestManagerProvider;
    this.localRequestManagerProvider = localRequestManagerProvider;
  }

  /**
   * Calls both providers on every call, server first, so whether repositories share those
   * dependencies depends on what each provider returns.
   */
  @Override
  public ZalvoNorReviewRepository get() {
    return newInstance(serverRequestManagerProvider.get(), localRequestManagerProvider.get());
  }

  /**
   * Only wraps the two providers; neither is called until get().
   */
  public static ZalvoNorReviewRepository_Factory create(
      Provider<ServerRequestManager> serverRequestManagerProvider,
      Provider<LocalDataRepository> localRequestManagerProvider) {
    return new ZalvoNorReviewRepository_Factory(serverRequestManagerProvider, localRequestManagerProvider);
  }

  /**
   * Builds a repository from already-resolved dependencies without touching any provider; get()
   * delegates here.
   */
  public static ZalvoNorReviewRepository newInstance(
      ServerRequestManager serverRequestManager, LocalDataRepository localRequestManager) {
    return new ZalvoNorReviewRepository(serverRequestManager, localRequestManager);
  }
}
