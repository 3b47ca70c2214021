package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * Entity of ResourceDao. A cached resource: its data lies in a blob file in the cache directory.
 */
public class ResourceEntry implements CachedFileEntity {
    public String key;
    public String file;
    public long expiresOn;
    public Boolean shadowed = false;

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
