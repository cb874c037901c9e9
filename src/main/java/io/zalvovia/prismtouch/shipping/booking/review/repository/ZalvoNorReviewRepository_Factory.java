package io.zalvovia.prismtouch.shipping.booking.review.repository;

import app.data.LocalDataRepository;

import app.server.ServerRequestManager;

import on.a_2;

/**
 * Builds a ZalvoNorReviewRepository from two a_2 sources. Nothing is cached, so each get()
 * makes a new repository.
 */
public final class ZalvoNorReviewRepository_Factory implements a_2 {
  private final a_2<ServerRequestManager> serverRequestManagerProvider;

  private final a_2<LocalDataRepository> localRequestManagerProvider;

  public ZalvoNorReviewRepository_Factory(
      a_2<ServerRequestManager> serverRequestManagerProvider,
      a_2<LocalDataRepository> localRequestManagerProvider) {
    this.serverRequestManagerProvider = serverRequestManagerProvider;
    this.localRequestManagerProvider = localRequestManagerProvider;
  }

  @Override
  public ZalvoNorReviewRepository get() {
    // Reads the server source before the local one on every call.
    return newInstance(serverRequestManagerProvider.get(), localRequestManagerProvider.get());
  }

  public static ZalvoNorReviewRepository_Factory create(
      a_2<ServerRequestManager> serverRequestManagerProvider,
      a_2<LocalDataRepository> localRequestManagerProvider) {
    return new ZalvoNorReviewRepository_Factory(serverRequestManagerProvider, localRequestManagerProvider);
  }

  /**
   * For callers that already hold both dependencies.
   */
  public static ZalvoNorReviewRepository newInstance(
      ServerRequestManager serverRequestManager, LocalDataRepository localRequestManager) {
    return new ZalvoNorReviewRepository(serverRequestManager, localRequestManager);
  }
}
