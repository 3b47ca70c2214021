/*
 * Final class with no members. Instances of it are passed into and stored by CacheProvider,
 * CacheWriterProvider and ContextCacheProvider.
 */
package com.telbero.android.lib.injection.providers;

public final class ProvidersModule {

}
