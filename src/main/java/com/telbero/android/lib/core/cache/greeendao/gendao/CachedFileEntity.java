package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * An entity whose content is kept in a blob file in the app's cache directory.
 */
public interface CachedFileEntity {

    /**
     * @return the name of the blob file inside the cache directory
     */
    String getFilePath();
}
