package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of DataResponseDao. A cached data response: its body lies in a blob file in the cache directory.
 */
public class DataResponseEntry implements CachedFileEntity {
    public String key;
    public String file;
    public long expiresOn;

    /**
     * The bare name of the blob file, as FileUtil.deleteCacheFile resolves it in the cache directory.
     */
    @Override
    public String getFilePath() {
        // file must be non-null, since new File(null) throws. For example "a/b/c.dat" gives
        // "c.dat".
        return new java.io.File(file).getName();
    }
}
