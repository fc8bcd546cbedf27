package com.lanvano.bananalibrary.infrastructure;

/**
 * The server type that UrlConfig.setUrlParams takes; the release configuration refuses any switch.
 */
public final class UrlParams {
}
