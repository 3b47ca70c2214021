package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of PageDao. A cached page: its content lies in a blob file in the cache directory.
 */
public class PageEntry implements CachedFileEntity {
    public String key;
    public String url;
    public String title;
    public String file;
    public long expiresOn;
    /**
     * False by default, so new entries store 0, not NULL.
     */
    public Boolean shadowed = false;

    /**
     * The bare name of the blob file, as FileUtil.deleteCacheFile resolves it in the cache directory.
     */
    @Override
    public String getFilePath() {
        // Throws NullPointerException if file is null.
        return new java.io.File(file).getName();
    }
}
