/*
 * Feeds media bytes to Android's MediaDataSource API by reading from a MediaCacheImpl built over
 * the given a_2 object. Instances made through create() are kept in a static map under the key
 * from dataSource.cl(), and close() releases the cache and removes that entry.
 */
package app.media;

import app.cache.MediaCache;
import app.cache.MediaCacheImpl;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class CachedMediaDataSource extends MediaDataSource {
    public final Context context;
    public final a_2 dataSource;
    public final MediaCache cache;
    /**
     * Integer.MIN_VALUE marks the size as not yet fetched; the first successful getSize() call
     * replaces it with the cache length.
     */
    public long cachedSize = Integer.MIN_VALUE;


    /**
     * Only create() adds entries, so objects built with the constructor directly are never listed
     * here; a second create() with the same key replaces the earlier entry.
     */
    public final static ConcurrentHashMap<String, CachedMediaDataSource> instances = new ConcurrentHashMap<>();

    public static CachedMediaDataSource create(Context context, a_2 dataSource) {
        final CachedMediaDataSource ds = new CachedMediaDataSource(context, dataSource);
        instances.put(dataSource.cl(), ds);
        return ds;
    }

    public CachedMediaDataSource(@NonNull Context context, @NonNull a_2 dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        cache = new MediaCacheImpl(context, dataSource);
    }

    public a_2 getDataSource() {
        return dataSource;
    }

    @Override
    public int readAt(final long position, final byte[] buffer, final int offset, final int size) throws IOException {
        final int len = cache.read(position, buffer, offset, size);
        int length = buffer.length;
        Objects.toString(Thread.currentThread());
        return len;
    }

    @Override
    public long getSize() throws IOException {
        if (cachedSize == Integer.MIN_VALUE) {
            if (context == null || TextUtils.isEmpty(dataSource.zPa())) {
                // The -1 is not stored, so a later call checks again and can still fetch the real
                // length.
                return -1;
            }
            cachedSize = cache.getLength();
        }
        return cachedSize;

    }

    @Override
    public void close() {
        dataSource.zPa();
        if (cache != null) {
            cache.release();
        }
        instances.remove(dataSource.cl());

    }

}
